/*
 * Supplies a pager with fragments built by reflection from a list of BaseAppFragment classes, one
 * page per class. Each new fragment takes its arguments from the adapter's state at that moment:
 * its page index as "type", the current id and the suspend flag. So setId and setSuspand must be
 * called before the pages they should affect are created.
 */
package com.zalveto.adapter.mding.main;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalveto.easmartpower.mding.main.fragment.BaseAppFragment;

import java.util.HashMap;
import java.util.List;

public class MConfigAppMainAdapter extends FragmentPagerAdapter {
    private FragmentManager mCurfm;
    private List<Class<BaseAppFragment>> mClassList;
    private HashMap<String, BaseAppFragment> curFragmentMap;
    public static final String TAG = "pager_";
    private int id;
    private boolean isSuspand;
    
    /**
     * Appending a class adds a page, because the count follows the list size.
     */
    public void addClazz(Class<BaseAppFragment> clazz){
    	mClassList.add(clazz);
    }
    
    public void setId(int id){
        this.id = id;
    }
    
    
    public void setSuspand(boolean isSuspand) {
		this.isSuspand = isSuspand;
	}

	public MConfigAppMainAdapter(FragmentManager fm, List<Class<BaseAppFragment>> mClassList) {
        super(fm);
        mCurfm = fm;
        this.mClassList = mClassList;
        curFragmentMap = new HashMap<>();
    }

    @Override
    public BaseAppFragment getItem(int position) {  
    	Class<BaseAppFragment> clazz = mClassList.get(position);
    	BaseAppFragment fragment = null;
		try {
			// Needs an accessible no-argument constructor; if creation fails the exception is
			// dropped and null is returned.
			fragment = clazz.newInstance();
			Bundle data = new Bundle();
			data.putInt("type", position);
			data.putInt("id", id);
			data.putBoolean("isSuspand", isSuspand);
			fragment.setArguments(data);
		} catch (InstantiationException | IllegalAccessException e) {
			
		}
    	return fragment;
    }

    @Override
    public int getCount() {  
        return mClassList.size();
    }
    
    public String getKeyByPosition(int position) {
    	// Example: position 2 gives "pager_2".
    	return TAG + position;
	}

	public BaseAppFragment getCurrentItem(int position) {
		BaseAppFragment ret = null;
		try {
			// Indexes the fragment manager's own fragment list; any failure, such as an index past
			// its end, is printed and yields null.
			ret = (BaseAppFragment) mCurfm.getFragments().get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
