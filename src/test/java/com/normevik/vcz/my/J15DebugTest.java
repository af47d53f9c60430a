package com.normevik.vcz.my;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import org.apache.http.Header;
import org.junit.Test;
import com.normevik.JobTest;

public class J15DebugTest extends JobTest {
	@Test
	public void dbg() throws Exception {
		final String[] out = new String[1];
		new AsyncHttpClient().get("https://api.weixin.qq.com/sns/oauth2/access_token?code=abc", new AsyncHttpResponseHandler() {
			public void onSuccess(int s, Header[] h, byte[] b) { out[0] = "OK " + new String(b); }
			public void onFailure(int s, Header[] h, byte[] b, Throwable t) { out[0] = "FAIL " + s; t.printStackTrace(System.out); }
		});
		waitFor(() -> out[0] != null);
		System.out.println("DBG " + out[0]);
	}
}
