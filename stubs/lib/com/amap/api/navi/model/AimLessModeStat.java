// Stand-in for the Amap navigation SDK (com.amap.api.navi): the real one needs native GL rendering, satellite positioning and Amap's cloud, which Robolectric lacks; this type only passes through listener signatures.
package com.amap.api.navi.model;

public class AimLessModeStat {
}
