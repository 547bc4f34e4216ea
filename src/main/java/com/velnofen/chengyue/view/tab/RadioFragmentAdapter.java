/*
 * Keeps a ViewPager of fragment pages and a NestedRadioGroup of tab buttons in step. init stores
 * the page descriptions, sets itself as the pager's adapter with a page-change listener, tags or
 * builds one button per page, then checks the starting button and moves the pager there. A swipe
 * checks the matching button through onChecked. A button check runs checkedChanged, which reports
 * the previous button as unchecked and then moves the pager. Fragments are made by reflection on
 * first request and cached by position, and destroyItem does nothing, so every created fragment
 * stays for the adapter's life.
 */
package com.velnofen.chengyue.view.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RadioFragmentAdapter extends FragmentPagerAdapter {

	// 最后显示的位置, 这个小东西，是为了回调点击事件时，用的。
	private int lastSeleted = 0;
	private NestedRadioGroup radioGroup;
	private ViewPager viewPager;
	// fragment一次解析后，就会被存储到map中。
	private TreeMap<Integer, Fragment> fragmentTreeMap = new TreeMap<>();


	private List<FragmentInfo> pageInfosList = new ArrayList<>();

	public RadioFragmentAdapter(FragmentManager fm, ViewPager viewPager,
			NestedRadioGroup radioGroup) {
		super(fm);
		this.radioGroup = radioGroup;
		this.viewPager = viewPager;
	}

	@Override
	public Fragment getItem(int position) {

		// 先从容缓存中查找
		Fragment fragment = fragmentTreeMap.get(position);
		// On a cache miss the class is built through its no-argument constructor. Any Bundle is
		// attached before caching, so every later call returns the same configured instance.
		if (fragment == null) {
			try {
				FragmentInfo pageInfo = pageInfosList.get(position);
				fragment = (Fragment) pageInfo.getClazz()
						.newInstance();
				if (pageInfo.getBundle() != null) {
					fragment.setArguments(pageInfo.getBundle());
				}
				fragmentTreeMap.put(position, fragment);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
			
			// Reflection errors are only printed and leave fragment null, so this check turns them
			// into a RuntimeException naming the class and getItem never returns null.
			if(fragment==null){
				throw new RuntimeException(pageInfosList.get(position).getClazz()+" newInstance failed!");
			}
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return pageInfosList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pageInfosList.get(position).getName();
	}

	public Fragment getCurrentFragment() {
		return getFragment(viewPager.getCurrentItem());
	}

	/**
	 * Classes are compared by identity, so a subclass of clazz does not match; the first matching
	 * page wins and its fragment is created if it is not cached yet.
	 */
	public Fragment getFragment(Class clazz) {
		for (int i = 0; i < pageInfosList.size(); i++) {
			if (pageInfosList.get(i).getClazz() == clazz) {
				return getFragment(i);
			}
		}
		return null;
	}

	public Fragment getFragment(int position) {
		return getItem(position);
	}

	/**
	 * Searches only the cache, so unlike getFragment(Class) it never creates a fragment and
	 * returns null for pages not built yet. Entries are visited in ascending position order.
	 */
	public Fragment getMapFragment(Class<? extends Fragment> clazz) {
		for (Map.Entry<Integer, Fragment> item : fragmentTreeMap
				.entrySet()) {
			if (item.getValue().getClass() == clazz) {
				return item.getValue();
			}
		}
		return null;
	}

	/**
	 * Not calling super keeps fragments attached after they leave the pager's offscreen range,
	 * which matches the cache that holds every created fragment.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 屏蔽父类的destroyItem
	}

	private void initViewPager() {
		viewPager.setAdapter(this);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				onChecked(position);// 当滚动的时候，设置当前选中。
			}
		});
	}

	private final void initRadioGroup() {
		// Each button's tag is its page index. A page without a view holder uses the group's
		// existing button at index i; a page with one gets a newly built view appended to the
		// group.
		for (int i = 0; i < pageInfosList.size(); i++) {
			FragmentInfo tabInfo = pageInfosList.get(i);
			if (tabInfo.getViewHolder() == null) {
				radioGroup.getRadioButton(i).setTag(i);
			} else {
				RadioViewHolder viewHolder = tabInfo.getViewHolder();
				View[] viewAndTabs = viewHolder.create(radioGroup.getContext(),
						radioGroup, tabInfo, i);
				// create returns the inflated root at index 0, which is added to the group, and
				// the RadioButton found inside it at index 1.
				CompoundButton compoundButton = (CompoundButton) viewAndTabs[1];
				compoundButton.setTag(i);
				radioGroup.addView(viewAndTabs[0]);
			}
		}

		// 初始化监听器
		radioGroup
				.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(NestedRadioGroup group,
							int checkedId) {
						checkedChanged(group);
					}
				});
	}

	/**
	 * Treats child indices as page indices and stops at the first checked button. The old tab is
	 * reported before lastSeleted changes, then the pager follows. Example: going from tab 0 to
	 * tab 2 calls unChecked(0, button0), sets lastSeleted to 2 and moves the pager to item 2.
	 */
	private void checkedChanged(NestedRadioGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (getButton(i).isChecked()) {
				CompoundButton last = getButton(lastSeleted);
				unChecked(last);
				lastSeleted = i;
				viewPager.setCurrentItem(lastSeleted);
				break;
			}
		}
	}

	/**
	 * A button built by a view holder takes precedence over the group's own button at that index.
	 */
	private RadioButton getButton(int position) {
		if (getViewHolder(position) != null) {
			return getViewHolder(position).getRadioButton();
		}
		return radioGroup.getRadioButton(position);
	}

	/**
	 * A null array adds no pages. Order matters: the adapter must be set and the buttons tagged or
	 * built before onChecked looks them up. Pages are appended, so a second call adds to the list
	 * and registers another page-change listener.
	 */
	public void init(int initIndex, FragmentInfo... pageInfos) {
		if (pageInfos != null) {
			pageInfosList.addAll(Arrays.asList(pageInfos));
		}
		//初始view pager
		initViewPager();
		// 初始化radio group 引入自定义tab的view
		initRadioGroup();

		// lastSeleted is set first, so if checking the button reaches checkedChanged, the starting
		// tab counts as the previous one.
		lastSeleted = initIndex;
		onChecked(lastSeleted);

		viewPager.setCurrentItem(lastSeleted);
	}

	public void init(FragmentInfo... pageInfos) {
		init(0, pageInfos);
	}

	protected void onChecked(int position) {
		// 设置自己的逻辑
		RadioButton button = getButton(position);
		button.setChecked(true);
		if (onViewSeletedListener != null) {
			onViewSeletedListener.onChecked(position, button);
		}
	}

	private RadioViewHolder getViewHolder(int position) {
		return pageInfosList.get(position).getViewHolder();
	}

	/**
	 * Reports lastSeleted rather than the button's own index, so it must run before lastSeleted is
	 * reassigned, as it does in checkedChanged.
	 */
	protected void unChecked(CompoundButton button) {
		if (onViewSeletedListener != null) {
			onViewSeletedListener.unChecked(lastSeleted, button);
		}
	}

	private OnViewSeletedListener onViewSeletedListener;

	public void setOnViewSeletedListener(
			OnViewSeletedListener onViewSeletedListener) {
		this.onViewSeletedListener = onViewSeletedListener;
	}

	/**
	 * Tab change callback: onChecked gets the newly selected position and button, and unChecked
	 * gets the previously selected ones.
	 */
	public interface OnViewSeletedListener {
		void onChecked(int position, CompoundButton button);

		void unChecked(int position, CompoundButton button);
	}
}
