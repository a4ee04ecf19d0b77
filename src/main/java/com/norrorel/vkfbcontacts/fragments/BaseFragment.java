/*
 * Base fragment that fixes the setup order. onCreate handles arguments on a fresh start, restores
 * Icepick fields, then lets the subclass configure components. onViewCreated binds views with
 * ButterKnife, runs the subclass's view setup and then sets the action bar title. Subclasses
 * supply the layout and title ids.
 */
package com.norrorel.vkfbcontacts.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxFragment;

import icepick.Icepick;

public abstract class BaseFragment extends RxFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the Icepick restore; on a recreated fragment the arguments are skipped and
        // saved fields are restored instead.
        applyArgs(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
        configureComponents(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        configureViews(view, savedInstanceState);
        setTitle();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    protected abstract void configureComponents(Bundle savedInstanceState);

    protected abstract void configureViews(View view, Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected abstract int getTitleId();

    protected void processArgs(Bundle args) {
        //to override by subclass
    }

    public void setTitle() {
        setTitle(getTitleId());
    }

    public void setTitle(int resId) {
        ActionBar actionBar = getActionBar();
        // A title id of 0 leaves the current title as is, so a subclass can return 0 to keep it.
        if (actionBar != null && resId != 0) {
            actionBar.setTitle(resId);
        }
    }

    protected ActionBar getActionBar() {
        // Throws ClassCastException if the host is not an AppCompatActivity, and may return null
        // when the activity has no action bar.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    private void applyArgs(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            processArgs(getArguments());
        }
    }
}
