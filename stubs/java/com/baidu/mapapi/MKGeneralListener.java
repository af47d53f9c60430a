// Stand-in for the Baidu map SDK's engine listener (only null is passed).
package com.baidu.mapapi;

public interface MKGeneralListener {
}
