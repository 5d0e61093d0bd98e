/*
 * Loads a list of Aura items through DataManager and shows them with AuraListAdapter. Each
 * onResume calls refresh, which shows the spinner, asks the subclass for a request through
 * createRequest and runs it. AuraListCallback later installs a new adapter and hides the spinner.
 * Subclasses supply the request and the dialog context, and may override the share, delete and
 * sign-in hooks, which do nothing here. Tapping a row toggles its expanded state in the adapter.
 */
package com.rentatix.rentatix.anywhereslist;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.ErrorDialog;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.interfaces.Refreshable;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.List;

public abstract class AnywheresListView extends ListActivity implements Refreshable
{
    
    private ProgressDialog progressDialog;
    /**
     * Package-visible so AuraListCallback can hide it when a load ends; it is assigned in
     * onCreate, so refresh must not run before onCreate.
     */
    ProgressBar progressBar;
    
    @Override
    public final void refresh() {
        progressBar.setVisibility(View.VISIBLE);
        DataManagerAction<List<Aura>> action = createRequest(new AuraListCallback(this));
        DataManager.get().execute(action);
    }
    
    protected abstract DataManagerAction<List<Aura>> createRequest(ActionCallback<List<Aura>> callback);
    
    protected abstract Context getListContext();
    
    protected void confirmDelete(Aura aura) {
        
    }
    
    protected void showShareDialog(int position) {
        
    }

    protected void showSignInRequired() {
        
    }
    
    @Override
    public void onBackPressed() {
        Activity parent = getParent();
        // When this activity is embedded in a parent activity, back handling goes to the parent;
        // otherwise it is handled here and the StartAppAd SDK is told as well.
        if (parent != null) {
            parent.onBackPressed();
        } else {
            super.onBackPressed();
            StartAppAd.onBackPressed(this);
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rentatix_customlist);
        progressBar = (ProgressBar)findViewById(R.id.rentatix_progress_large);
        progressBar.setIndeterminate(true);
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        // Dialog id 0 is the wait dialog. Any other id goes to ErrorDialog, which is how failure
        // callbacks show messages: they pass a string resource id as the dialog id.
        if ( id == 0 ) 
        {
            progressDialog = new ProgressDialog(getListContext());
            progressDialog.setMessage(getResources().getString(R.string.rentatix_wait_message));
            return progressDialog;
        }
        return new ErrorDialog(this, id);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The cast relies on the adapter installed by AuraListCallback.
        AuraListAdapter aa = (AuraListAdapter)this.getListAdapter();
        
        // the list has no header, so adapter positions are list positions
        aa.toggleExpanded(position);
        // Rebuilding the rows lets the newly expanded or collapsed row switch to its other layout.
        aa.notifyDataSetChanged();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means changes made on other screens appear when this one
        // returns.
        refresh();
    }
}
