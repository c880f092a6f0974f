/*
 * Declares an empty type that holds no fields and defines no methods.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.other;

public class APIError {

}
