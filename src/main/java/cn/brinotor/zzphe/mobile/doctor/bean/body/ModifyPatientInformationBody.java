/*
 * Declares a type with no fields or methods, so it carries no data.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.body;

public class ModifyPatientInformationBody {
}
