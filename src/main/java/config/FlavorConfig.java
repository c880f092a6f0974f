/*
 * Build-flavor constants, each read once from the production entries in Common: API server, MQTT
 * host, messaging key and servers, push alias, plus a debug flag.
 */
package config;

import cn.brinotor.zzphe.mobile.doctor.config.Common;

public interface FlavorConfig {
    //服务器地址
    String BASE_URL = Common.smxyApi.PRODUCT.getUrl();//生产环境
    //MQTT服务器地址
    String MQTT_HOST = Common.mqttHost.PRODUCT.getUrl();//生产环境
    String BASE_RONG_YUN_KEY = Common.rongyunKey.RONG_YUN_KEY_PRODUCT.getKey();//生产环境配置
    String BASE_RONG_YUN_NAVI_SERVER = Common.rongyunNaviServer.PRODUCT.getKey();//生产环境
    String BASE_RONG_YUN_FILE_SERVER = Common.rongyunFileServer.PRODUCT.getKey();//生产环境
    //极光推送别名
    String JPUSH_ALIAS = Common.jPushAlias.PRODUCT.getConcatenatedCharacters();//生产环境
    /**
     * parseBoolean is true only for "true", ignoring case, so this is false.
     */
    boolean DEBUG = Boolean.parseBoolean("false");
}
