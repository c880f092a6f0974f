/*
 * Declares an empty public class with no fields or methods.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class MapTaskPerTa {

}
