// Stand-in for the QQ Connect SDK's error (never produced by the stand-in).
package com.tencent.tauth;

public class UiError {
}
