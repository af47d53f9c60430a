// Stand-in for Umeng update's update description (never produced by the stand-in).
package com.umeng.update;

public class UpdateResponse {
}
