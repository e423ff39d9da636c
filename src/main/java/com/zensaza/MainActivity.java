/*
 * Shows the saved players and routes to CreatePlayer when there are none. Otherwise it shows a
 * promo dialog and one tappable row per name stored under keys "1" to "numPlayers". Tapping a row
 * saves that name as "activePlayer", the key Launchpad reads to pick the player's progress store,
 * and opens Launchpad. All of this is built in onResume, so the list is refreshed each time the
 * screen returns to the foreground.
 */
package com.zensaza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainActivity extends Activity {

    private TextView player, welcome;
    private LinearLayout playerLayout;
    private SharedPreferences playerList;
    private Button createPlayer, dev;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        playerLayout = findViewById(R.id.llPlayers);
    }
    
    @Override
    protected void onResume(){
    	
    	super.onResume();
    	
    	listPlayers();
    }
    
    /**
     * Runs from onResume, which follows onCreate, so the promo shows once; the rows are cleared
     * first and a player added in CreatePlayer shows on return.
     */
    private void listPlayers(){
    	
    	playerLayout.removeAllViews();
    	
    	// Reopened on each call because CreatePlayer writes new players into this store.
    	playerList = getSharedPreferences("players", MODE_PRIVATE);
    	
    	if (playerList.getInt("numPlayers", 0) == 0) {
    		// CreatePlayer starts a new MainActivity when it is done, so this instance can finish.
    		startActivity(new Intent(this, CreatePlayer.class));
    		finish();
    	} else {
    		
    		AlertDialog.Builder builderHint = new AlertDialog.Builder(this);
            builderHint.setMessage("Want even more fun? I just launched a new game called The Trail West!").setCancelable(false).setTitle("Best. Game. Ever.")
                    .setPositiveButton("Check It Out", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=atgames.thetrailwest.betafinal")));
                        	dialog.dismiss();
                        }
                    
                    }).setNeutralButton("No Thanks", new DialogInterface.OnClickListener() {
                    	
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
            AlertDialog alertH = builderHint.create();
            alertH.show();
    		
    		// Keys run from 1 to n, matching CreatePlayer's numbering; a missing key shows the row
    		// text "NULL".
    		for (int i = 1; i <= playerList.getInt("numPlayers", 0); i++) {

        		player = new TextView(this);
        		player.setText(playerList.getString(String.valueOf(i),"NULL"));
        		player.setTextSize(32);
        		player.setTextColor(Color.BLACK);
        		player.setPadding(0, 10, 0, 0);

        		player.setOnClickListener(new View.OnClickListener() {
        			// Captured when the listener is built, because the player field is overwritten
        			// on the next pass; a "NULL" row would save "NULL" as the active player.
        			String txtPlayer = player.getText().toString();

        			@Override
        			public void onClick(View v) {

        				SharedPreferences.Editor editor = playerList.edit();
        				editor.putString("activePlayer", txtPlayer);
        				editor.commit();
        				startActivity(new Intent(MainActivity.this, Launchpad.class));
        				// Launchpad's back handler starts a fresh MainActivity, so this one is not
        				// kept.
        				finish();
        			}
        		});
        		playerLayout.addView(player);
        	}
    	}
        // These buttons are bound on every resume, even after the no-player branch has called
        // finish; Launchpad hides the same ids in its copy of this layout.
        createPlayer = findViewById(R.id.createPlayer);
        createPlayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MainActivity.this, CreatePlayer.class));
			}
		});
        
        dev = findViewById(R.id.btnDev);
        dev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://profile.example/u/0/000000000000000000000")));
			}
		});
    }

}
