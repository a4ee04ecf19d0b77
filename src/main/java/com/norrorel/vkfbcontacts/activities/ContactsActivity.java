/*
 * Hosts the contact list fragment in its container and shows the toolbar back button only while
 * the fragment back stack has entries. Its creation step adds the list fragment unless one with
 * the same tag already exists. It also sets the back button once and then again on every back
 * stack change. The toolbar home item acts like the system back key.
 */
package com.norrorel.vkfbcontacts.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.norrorel.vkfbcontacts.R;
import com.norrorel.vkfbcontacts.fragments.ContactListFragment;

public class ContactsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Treats the toolbar arrow as a back press, so it pops the fragment back stack
                // before it leaves the activity.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = ContactListFragment.class.getSimpleName();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // After a configuration change the fragment manager restores the tagged fragment itself,
        // so a new one is added only on first creation to avoid a duplicate list.
        if (fragment == null) {
            changeFragment(new ContactListFragment(), tag);
        }
        // Sets the initial state, since the listener below only fires on later back stack changes.
        checkBackButton(fragmentManager);

        fragmentManager.addOnBackStackChangedListener(() -> {
            checkBackButton(fragmentManager);
        });
    }

    private void checkBackButton(FragmentManager fragmentManager) {
        int count = fragmentManager.getBackStackEntryCount();
        // For example, one pushed fragment gives count 1 and shows the arrow; popping to 0 hides
        // it.
        showBackButton(count > 0);
    }

    private void changeFragment(Fragment fragment, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replaced without addToBackStack, so the root list adds no back stack entry and does not
        // itself make the back button appear.
        ft.replace(R.id.contacts_container, fragment, tag);
        ft.commit();
    }
}
