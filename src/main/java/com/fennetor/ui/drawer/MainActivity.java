package com.fennetor.ui.drawer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fennetor.R;
import com.fennetor.ui.fragment.AboutNewDelhi;
import com.fennetor.ui.fragment.AcademicPartnerFragment;
import com.fennetor.ui.fragment.CommitteesFragments;
import com.fennetor.ui.fragment.IcegovSeriesFragment;

public class MainActivity extends FragmentActivity {
    private DrawerLayout drawerLayout;
    private ListView drawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.left_drawer);
        drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.screens)));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        if (savedInstanceState == null) {
            selectItem(0);
        }
    }

    private void selectItem(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new AboutNewDelhi();
                break;
            case 2:
                fragment = new CommitteesFragments();
                break;
            case 3:
                fragment = new IcegovSeriesFragment();
                break;
            default:
                fragment = new AcademicPartnerFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        drawerList.setItemChecked(position, true);
        drawerLayout.closeDrawer(drawerList);
    }
}
