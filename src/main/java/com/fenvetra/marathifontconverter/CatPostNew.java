package com.fenvetra.marathifontconverter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenvetra.marathifontconverter.Fragments.MainImageNew;
import com.fenvetra.marathifontconverter.Fragments.MainStatus;

/**
 * The image and text feeds of the category in the "cat" extra.
 */
public class CatPostNew extends AppCompatActivity {

    private static final String[] TITLES = {"Images", "Status"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_post);
        final int cat = getIntent().getIntExtra("cat", 0);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = position == 0 ? new MainImageNew() : new MainStatus();
                Bundle args = new Bundle();
                args.putInt("cat", cat);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        // Callers send index 0 from an image post and 2 from a text post; the text feed is the
        // last page here, so larger values land on it.
        viewPager.setCurrentItem(Math.min(getIntent().getIntExtra("index", 0), TITLES.length - 1));
    }
}
