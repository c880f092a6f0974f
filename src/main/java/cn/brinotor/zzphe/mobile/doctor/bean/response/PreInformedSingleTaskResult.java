/*
 * Declares a result type with no fields or methods, so it carries no data.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

public class PreInformedSingleTaskResult {
}
