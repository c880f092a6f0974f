/*
 * Abstract unchecked exception that carries only a message, for subclasses to extend.
 */
package cn.brinotor.zzphe.mobile.doctor.exception

abstract class VerifyFailedException(message:String) :RuntimeException(message)
