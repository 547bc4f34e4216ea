/*
 * Serves a fixed list of fragment pages to a pager. The constructor copies the page descriptions
 * in order. getItem builds each fragment by reflection on first request and caches it by position.
 * destroyItem does nothing, so cached fragments stay attached. getFragment finds a page by
 * position or by exact class, creating the fragment if needed.
 */
package com.velnofen.chengyue.view.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 *
 * content tab adapter 的加载fragment方法
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

	private TreeMap<Integer, Fragment> fragmentTreeMap = new TreeMap<>();

	private List<FragmentInfo> pageInfosList = new ArrayList<>();

	public TabFragmentAdapter(FragmentManager fm, FragmentInfo... pageInfos) {
		super(fm);
		for (FragmentInfo pageInfo : pageInfos) {
			pageInfosList.add(pageInfo);
		}
	}

	@Override
	public Fragment getItem(int position) {
		// 先从容缓存中查找
		Fragment fragment = fragmentTreeMap.get(position);
		// Any Bundle is set before the fragment is cached, so every later request gets the same
		// configured instance.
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
			// Reflection errors are only printed, so this check turns a failed creation into a
			// RuntimeException naming the class instead of returning null.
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

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 屏蔽父类的destroyItem
	}
}
