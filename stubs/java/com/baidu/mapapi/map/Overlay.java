// Stand-in for the Baidu map SDK's overlay base class.
package com.baidu.mapapi.map;

public class Overlay {
}
