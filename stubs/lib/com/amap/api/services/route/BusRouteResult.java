// Stand-in for the Amap search SDK (com.amap.api.services): the real one asks Amap's cloud, unreachable here; this one only plans drive routes, so this result is never made.
package com.amap.api.services.route;

public class BusRouteResult {
}
