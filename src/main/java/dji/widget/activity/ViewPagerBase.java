/*
 * Shows child activities as swipeable pages. A LocalActivityManager starts each activity listed in
 * the subclass's table, and that activity's decor view becomes one page of a JazzyViewPager.
 * Subclasses supply the layout, the pager and the table. The page in view is kept in prePager.
 * Children that implement ViewPagerInterface are told they are visible or hidden as the selection
 * changes and as the host pauses, resumes or is destroyed.
 */
package dji.widget.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;

import dji.widget.adapter.MyPagerAdapter;
import dji.widget.interfaces.ViewPagerInterface;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;

/**
 * 这个类不对布局做设置，所以布局必须在各自的XML中指定，布局中必须有 JazzyViewPager
 * 
 * 通过实现 OnPageChangeListener 来接管滑动
 */
public abstract class ViewPagerBase extends FinalActivity implements
		ViewPager.OnPageChangeListener {

	public static final String PAGER = "pager";
	LocalActivityManager manager = null;
	Context context = null;

	/**
	 * Rows from getPagerList. Element 0 is a String used as both the page title and the embedded
	 * activity id, and element 1 is the Activity class to start.
	 */
	private Object pagerList[][];
	protected JazzyViewPager pager;
	protected MyPagerAdapter adapter;
	protected ViewPagerInterface prePager = null;
	
	
	private boolean firstLoad=true;//判断是否是加载pager的时候调用的onpause

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate ViewPagerBase");
		// Order matters here. The layout must exist before getPager looks up the pager, and
		// context and manager must be set before setPager starts the children.
		setContentView();
		pager = getPager();
		context = this;
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		setPager();
		Intent intent = getIntent();
		int curPage = 0;
		// The starting page comes from the PAGER extra and is 0 when there are no extras or the
		// key is absent.
		if (intent.getExtras() != null) {
			curPage = intent.getExtras().getInt(PAGER);
		}
		// Page 0 is announced directly because the pager already shows it, so no selection change
		// would reach onPageSelected. Other pages go through the pager, which calls
		// onPageSelected.
		if (curPage == 0) {
			setCurrentItem(curPage);
		} else {
			pager.setCurrentItem(curPage);
		}
	}

	@Override
	protected void onPause() {
		firstLoad=false;
		if (prePager != null) {
			prePager.onInvissible();
		}
		super.onPause();
	}


	@Override
	protected void onResume() {
		// The first resume follows onCreate, where the starting page was already announced. Only
		// resumes after a pause re-announce the current page.
		if(!firstLoad){
			if (prePager != null) {
				prePager.onVissible();
			}
		}
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy" + prePager);
		// Children are told they are hidden and are finished before the manager drops them.
		destroyAll();
		manager.removeAllActivities();
		super.onDestroy();
	}

	protected void setPager() {
		pagerList = getPagerList();
		ArrayList<SparseArray<Object>> lists = new ArrayList<SparseArray<Object>>();
		for (Object[] objects : pagerList) {
			SparseArray<Object> sparseArray = new SparseArray<Object>();
			sparseArray.put(MyPagerAdapter.TITLE, objects[0]);
			Intent intent = new Intent(context, (Class<?>) objects[1]);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			sparseArray.put(MyPagerAdapter.ITEM_VIEW,
					getView((String) objects[0], intent));

			// This runs after getView because the child activity exists in the manager only once
			// startActivity has run.
			setParent((String) objects[0]);
			lists.add(sparseArray);
		}
		pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
		adapter = new MyPagerAdapter(lists);
		pager.setAdapter(adapter);
		pager.setPageMargin(10);
		pager.setOnPageChangeListener(this);
	}

	protected void setCurrentItem(final int position) {
		// Only the row at position acts, so an out-of-range position changes nothing. For example,
		// moving from an interface page to a plain activity page hides the old page and leaves
		// prePager null.
		for (int i = 0; i < pagerList.length; i++) {
			Object[] objects = pagerList[i];
			Activity activity = manager.getActivity((String) objects[0]);
			if (position == i) {
				Log.d(TAG, "onVissible " + (String) objects[0]);
				if (activity instanceof ViewPagerInterface) {
					ViewPagerInterface curPager = (ViewPagerInterface) activity;
					curPager.onVissible();

					if (prePager != null && curPager != prePager) {//当前页不等于前一页，则前一页不再可见
						prePager.onInvissible();
					}
					prePager = curPager;
				} else {
					if (prePager != null) {
						prePager.onInvissible();
					}
					prePager = null;
				}
			}
		}
	}

	protected void destroyAll() {
		for (int i = 0; i < pagerList.length; i++) {
			Object[] objects = pagerList[i];
			Activity activity = manager.getActivity((String) objects[0]);
			if (activity instanceof ViewPagerInterface) {
				ViewPagerInterface curPager = (ViewPagerInterface) activity;
				curPager.onInvissible();
			}
			manager.destroyActivity((String) objects[0], true);
			Log.d(TAG, "onDestroy finish " + (String) objects[0]);
			prePager = null;
		}
	}

	private void setParent(String name) {
		Activity activity = manager.getActivity(name);
		if (activity instanceof ViewPagerInterface) {
			((ViewPagerInterface) activity).setParentContext(this);
		}
	}

	private View getView(String name, Intent intent) {
		return manager.startActivity(name, intent).getDecorView();
	}

	protected abstract JazzyViewPager getPager();

	protected abstract Object[][] getPagerList();

	protected abstract void setContentView();

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		setCurrentItem(arg0);
	}
}
