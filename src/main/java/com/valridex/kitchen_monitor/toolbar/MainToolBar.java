/*
 * Sets up the activity's toolbar and, in Main mode, a navigation drawer with Account, Delivered
 * orders, Settings and Logout entries. Settings is left out while the localhost preference is on.
 * The context must be an AppCompatActivity, and BuildToolbar must run after the layout holding the
 * toolbar views is set. In Minimized mode the drawer button becomes a back button. A drawer click
 * maps the entry's name to a screen or to a logout confirmation, which calls the logout service
 * and returns to the login screen whether or not the call succeeds.
 */
package com.valridex.kitchen_monitor.toolbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valridex.kitchen_monitor.R;
import com.valridex.kitchen_monitor.activity.AccountActivity;
import com.valridex.kitchen_monitor.activity.DeliveredOrdersActivity;
import com.valridex.kitchen_monitor.activity.DetailsActivity;
import com.valridex.kitchen_monitor.activity.LoginActivity;
import com.valridex.kitchen_monitor.adapter.CustomDrawerAdapter;
import com.valridex.kitchen_monitor.connectivity.RestClient;
import com.valridex.kitchen_monitor.helper.Helper;
import com.valridex.kitchen_monitor.helper.OmegaPreferences;
import com.valridex.kitchen_monitor.logic.OnlineActions;
import com.valridex.kitchen_monitor.modules.DrawerItem;
import com.valridex.kitchen_monitor.modules.Meta;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainToolBar {

    private ToolBarMode _mode;
    private Activity _activity;
    private AppCompatActivity _actionBarActivity;
    private Class<?> _parentActivity;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    private DrawerLayout mainDrawerLayout;
    /**
     * Re-read from preferences every time the drawer list is filled, so Settings follows the
     * current preference value.
     */
    boolean localhost;
    /**
     * Shared by fillNavigationDrawer, which appends to it, and DrawerItemClickListener, which
     * indexes it by clicked row; it must be the list the current adapter shows.
     */
    private List<DrawerItem> dataList;
    /**
     * Assigned only in fillNavigationDrawer, and the logout dialog reads it.
     */
    private OmegaPreferences omegaPreferences;
    SharedPreferences prefs;

    /**
     * Casts the same context to both Activity and AppCompatActivity, so anything other than an
     * AppCompatActivity throws ClassCastException here.
     */
    public MainToolBar(Context context, Class<?> parentActivity, ToolBarMode mode) {
        _activity = (Activity) context;
        _actionBarActivity = (AppCompatActivity) context;
        _parentActivity = parentActivity;
        _mode = mode;
        // Get shared preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void BuildToolbar(String title)
    {
        Toolbar toolbar = _activity.findViewById(R.id.tool_bar);
        // Resetting first makes slide_down play from its start each time the toolbar is built.
        Animation listAnimation = AnimationUtils.loadAnimation(_activity, R.anim.slide_down);
        listAnimation.reset();
        toolbar.startAnimation(listAnimation);

       _actionBarActivity.setSupportActionBar(toolbar);

       _actionBarActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);        
       _actionBarActivity.getSupportActionBar().setHomeButtonEnabled(true);

        TextView toolbarTitle = _activity.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(title);

        final ImageView refreshImageView = _activity.findViewById(R.id.refreshImageView);

        // The two modes are exclusive: Minimized hides refresh and installs a back button, while
        // Main wires refresh and the drawer.
        if (_mode == ToolBarMode.Minimized)
        {
            refreshImageView.setVisibility(View.GONE);
            prepareBackButton();
        }
        if (_mode == ToolBarMode.Main)
        {
            // In Main mode the activity itself must implement View.OnClickListener, or this cast
            // throws.
            refreshImageView.setOnClickListener((View.OnClickListener) _activity);
            prepareDrawer();
        }
    }


    private void prepareDrawer(){

        Button openNavigationDrawerButton = _activity.findViewById(R.id.OpenNavigationDrawerButton);
        mDrawerList = _activity.findViewById(R.id.NavigationDrawer);
        mainDrawerLayout = _activity.findViewById(R.id.drawer_layout);
        // Starts empty because fillNavigationDrawer appends to this field rather than building its
        // own list.
        dataList = new ArrayList<>();

        openNavigationDrawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset before refilling; without it each open would append the entries again, for
                // example growing four rows to eight.
                dataList = new ArrayList<>();
                dataList = fillNavigationDrawer();
                final CustomDrawerAdapter adapter = new CustomDrawerAdapter(_activity,R.layout.custom_drawer_item,dataList);
                mDrawerList.setAdapter(adapter);
                // A new adapter is built on every open, so a localhost preference change since the
                // last open shows up in the list.
                mainDrawerLayout.openDrawer(mDrawerList);
            }
        });

        dataList = fillNavigationDrawer();
        final CustomDrawerAdapter adapter = new CustomDrawerAdapter(_activity,R.layout.custom_drawer_item,dataList);
        mDrawerList.setAdapter(adapter);

       // Set the list's click listener
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        mDrawerToggle = new ActionBarDrawerToggle(_activity, mainDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerClosed(View view) {
                _actionBarActivity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
                _actionBarActivity.invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                _actionBarActivity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
                _actionBarActivity.invalidateOptionsMenu();
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(true);
         // Registering the toggle as the drawer listener is what makes its open and close
         // callbacks run.
         mainDrawerLayout.setDrawerListener(mDrawerToggle);
    }

/**
 * Matches on the entry's name, not its row, because the row order differs from these codes. For
 * example, "Delivered orders" sits in row 1 but maps to code 2 and opens DeliveredOrdersActivity.
 * An unknown name gives -1: nothing opens, but the row is still checked and the drawer closed.
 */
private void SelectItem(String item,int i) {

    int position;
    switch (item){
        case "Account":
            position = 0;
            break;
        case "Settings":
            position = 1;
            break;
        case "Delivered orders":
            position = 2;
            break;
        case "Logout":
            position = 3;
            break;
        default:
                position = -1;
            break;
    }
         switch (position){
             case 0: //Account
                 Intent intent = new Intent(_activity, AccountActivity.class);
                 _activity.startActivity(intent);
                 break;
             case 1: //Settings
                 intent = new Intent(_activity, DetailsActivity.class);
                 intent.putExtra("fromlogin", false);
                 _activity.startActivity(intent);
                 break;
             case 2: //Delivered orders
                 intent = new Intent(_activity, DeliveredOrdersActivity.class);
                 _activity.startActivity(intent);
                 break;
             case 3: //Logout
                 prepareLogoutAlertDialog(_activity, _activity.getString(R.string.logout_confirmation), _activity.getString(R.string.logout));
                 break;


    }
    // Runs for every case, including Logout, so the drawer closes while the confirmation dialog
    // stays up.
    mDrawerList.setItemChecked(i, true);
    mainDrawerLayout.closeDrawer(mDrawerList);
}
    private class DrawerItemClickListener implements ListView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int i, long id)
        {
            // Rows without a name are ignored, so clicking them neither checks the row nor closes
            // the drawer.
            if (dataList.get(i).getItemName()!=null)
                SelectItem(dataList.get(i).getItemName(),i);
        }
    }

    /**
     * The context must be an Activity that Helper.getProvider can turn into OnlineActions. Because
     * omegaPreferences is set only by fillNavigationDrawer, this needs the drawer to have been
     * filled first.
     */
    public void prepareLogoutAlertDialog(final Context context, String alertMessage,String alertTitle) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(alertTitle);
        builder.setMessage(alertMessage);
        builder.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                final OnlineActions oa = (OnlineActions) Helper.getProvider(context);
                // The session, customer, workstation and device values are sent together, and the
                // result arrives later through the callback.
                RestClient.getInstance(context, true).getCMSService().logout(omegaPreferences.getXsession(), omegaPreferences.getOmegaCustId(), omegaPreferences.getWorkstation(),
                        omegaPreferences.getDeviceid(), new Callback<Meta>() {

                          @Override
                           public void success(Meta meta, Response response) {
                                // Success and failure run the same steps, clearing the logged-in
                                // flag and finishing this activity, so the user always reaches the
                                // login screen even when the server cannot be reached.
                                omegaPreferences.setLoggedIn(false);
                               ((Activity)context).finish();
                               Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                // The provider dialog is dismissed only after the login screen has
                                // been started.
                                oa.dismissDialog();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                           omegaPreferences.setLoggedIn(false);
                           ((Activity)context).finish();
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                           oa.dismissDialog();
                          }
                        });


            }
        });

        builder.setNegativeButton( context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();

    }

    /**
     * Appends to the current dataList and returns that same list, so callers must reset the field
     * first. The result is Account, Delivered orders, Settings only when localhost is off, then
     * Logout: four rows normally, three with localhost on.
     */
    private List<DrawerItem> fillNavigationDrawer() {

            // Rebuilt on every fill, and this is the instance the logout dialog later reads its
            // values from.
            omegaPreferences=new OmegaPreferences(_activity);

            dataList.add(new DrawerItem("Account",R.drawable.account_toolbar,_activity.getString(R.string.account)));
            dataList.add(new DrawerItem("Delivered orders",R.drawable.ic_delivered,_activity.getString(R.string.deliveredorders)));

        // Defaults to false, so Settings appears unless the preference has been turned on.
        localhost = prefs.getBoolean("localhostSwitchpreference",false);
            if (!localhost) {
                dataList.add(new DrawerItem("Settings", R.drawable.ic_settings,_activity.getString(R.string.settings)));
            }
        dataList.add(new DrawerItem("Logout", R.drawable.ic_logout,_activity.getString(R.string.logout)));

    return dataList;
    }

    /**
     * Reuses the drawer button's view as a back button that delegates to the activity's own back
     * handling.
     */
    private void prepareBackButton(){
        Button openNavigationDrawerButton = (Button) _activity.findViewById(R.id.OpenNavigationDrawerButton);
        openNavigationDrawerButton.setBackgroundResource(R.drawable.ic_arrow_back_white_36dp);
        openNavigationDrawerButton.setText(R.string.back);
        openNavigationDrawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                _activity.onBackPressed();
            }
        });
    }
}
