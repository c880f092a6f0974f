/*
 * Gathers app-wide constants: the success code, a key string, and server addresses built from
 * three settings that are read once when the companion object loads.
 */
package cn.brinotor.zzphe.mobile.doctor.config

/**
 * 公共配置：接口返回码、RSA 公钥，以及各环境的服务器地址
 * 服务器地址取自设置 zzphe.host（系统属性或环境变量 ZZPHE_HOST），默认本机 127.0.0.1
 */
class Common {
    companion object {
        val SUCCESS: Int = 0

        // 登录密码用的 RSA 公钥（X.509，Base64）
        val PUBLIC_KEY: String = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCjkENyNPe2WJZMzPiM4tLDr9sPU8DSLjQhi5gwQ9zvFHzb+aUYpezTTOxAdt5NunJq3GjEUuwPsnOpHczT9SeNvPI6uQ4furjhM79XvQf+jvlBRxgbyy2VrmtGkmEpH6P7Ya7FYj7OXDs/ecC+TcWCJwpcjVGg5z1KlGxwGWIuTwIDAQAB"

        /**
         * Checks a system property first, then an environment variable named by upper-casing the
         * name and swapping dots for underscores, then the default. For example, zzphe.api.port
         * maps to ZZPHE_API_PORT.
         */
        private fun setting(name: String, default: String): String =
            System.getProperty(name) ?: System.getenv(name.uppercase().replace('.', '_')) ?: default

        internal val HOST = setting("zzphe.host", "127.0.0.1")
        internal val API_PORT = setting("zzphe.api.port", "8090")
        internal val MQTT_PORT = setting("zzphe.mqtt.port", "1883")
    }

    enum class smxyApi(val url: String) {
        PRODUCT("http://$HOST:$API_PORT/")
    }

    enum class mqttHost(val url: String) {
        PRODUCT("tcp://$HOST:$MQTT_PORT")
    }

    enum class rongyunKey(val key: String) {
        RONG_YUN_KEY_PRODUCT("zzphe-rongcloud-app-key")
    }

    enum class rongyunNaviServer(val key: String) {
        PRODUCT("$HOST:$API_PORT")
    }

    enum class rongyunFileServer(val key: String) {
        PRODUCT("$HOST:$API_PORT")
    }

    enum class jPushAlias(val concatenatedCharacters: String) {
        PRODUCT("zzphe_doctor_")
    }
}
