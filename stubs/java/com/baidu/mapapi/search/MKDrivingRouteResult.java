// Stand-in for the Baidu map SDK's MKDrivingRouteResult (never produced by the stand-in search).
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
}
