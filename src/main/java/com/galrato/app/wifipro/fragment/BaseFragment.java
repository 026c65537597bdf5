package com.galrato.app.wifipro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 子类在 initView 里 setContentView，再用 getViewById 取控件
 */
public abstract class BaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    private View mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
        return mContentView;
    }

    protected void setContentView(int layoutId) {
        mContentView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(int id) {
        return (T) mContentView.findViewById(id);
    }

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void processLogic(@Nullable Bundle savedInstanceState);

    protected abstract void setListener();
}
