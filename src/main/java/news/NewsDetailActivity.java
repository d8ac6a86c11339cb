/*
 * Shows one news item's page in a WebView, loading the URL that was passed in the intent extra.
 */
package news;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dji.vision.R;

/** One news item's page. */
public class NewsDetailActivity extends Activity {
	/**
	 * NewsActivity puts the tapped item's detail URL under this key.
	 */
	static final String EXTRA_URL = "detailUrl";
	NewsDetailHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_activity);
		helper = new NewsDetailHelper(this, this);
		((WebView) findViewById(R.id.news_detail_web)).loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}

	public void onReturn(View view) {
		finish();
	}
}
