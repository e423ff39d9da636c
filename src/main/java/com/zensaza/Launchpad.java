/*
 * Lists the locations in the asset Txts/locs.txt with the active player's completion percentage,
 * and opens Room for a tapped location. The active player's name from "players" selects the
 * "locList"+name store, which holds a float progress value from 0 to 1 per location. Rows are
 * revealed in file order. The list stops after the first location that is neither complete nor
 * marked "Skip"+name, so later ones stay hidden. Tapping a row below 100% saves it as "activeLoc"
 * and starts Room.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Launchpad extends Activity {

    private TextView loc, welcome;
    private LinearLayout locLayout;
    
    private Button ht1, ht2;
    
    private SharedPreferences playerList, playerLocList;
    
    private String locName;
    
    /**
     * Counts end-of-demo dialogs shown by this instance; it resets only when the activity is
     * recreated.
     */
    private int run = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        findViewById(R.id.createPlayer).setVisibility(View.INVISIBLE);
        findViewById(R.id.btnDev).setVisibility(View.INVISIBLE);

        welcome = findViewById(R.id.txtWelcome);
        
        ht1 = findViewById(R.id.btnHT1);
        ht1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.htf")));
			}
		});
        
        ht2 = findViewById(R.id.btnHT2);
        ht2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ht2f")));
			}
		});
        ht1.setVisibility(View.VISIBLE);
        ht2.setVisibility(View.VISIBLE);
        
        playerList = getSharedPreferences("players", MODE_PRIVATE);
        // Read once in onCreate; without an activePlayer key the store name is just "locList".
        playerLocList = getSharedPreferences("locList"+playerList.getString("activePlayer",""), MODE_PRIVATE);
        
        welcome.setText("Welcome "+playerList.getString("activePlayer", "") + ", tap a location to play:");
        welcome.setPadding(0, 0, 0, 10);

        locLayout = findViewById(R.id.llPlayers);
        
        listLocations();

    }
    
    @Override
    protected void onResume(){
    	
    	super.onResume();
    	
    	// onResume also runs right after onCreate, so the list is built twice at launch. The
    	// removeAllViews at the start of listLocations keeps rows from doubling, and run keeps the
    	// dialog from repeating.
    	listLocations();
    }
    
    private void listLocations(){
    	
    	locLayout.removeAllViews();
        
        try {
    		BufferedReader in = new BufferedReader(new InputStreamReader(
    				getAssets().open("Txts/locs.txt")));

    		locName = in.readLine();

    		while (true) {
    			

    			loc = new TextView(this);
    			// Example: a stored 0.756 becomes 75.6, and the int cast truncates it to 75,
    			// giving "Kitchen    75%".
    			loc.setText(locName + "    " + (int) (playerLocList.getFloat(locName, 0)*100)+'%');
    			loc.setTextSize(24);
    			loc.setTextColor(Color.BLACK);

    			loc.setOnClickListener(new View.OnClickListener() {
    				// Copies locName and its percentage when the row is built, because the loop
    				// keeps overwriting the locName field and a later read would see another line.
    				String rowLocName = locName;
    				int tempPerc = (int) (playerLocList.getFloat(
    						locName, 0) * 100);

    				@Override
    				public void onClick(View v) {

    					// Completed rows stay listed but do nothing on tap.
    					if (tempPerc < 100) {

    						SharedPreferences.Editor editor = playerList.edit();
    						editor.putString("activeLoc", rowLocName);
    						editor.commit();
    						startActivity(new Intent(Launchpad.this, Room.class));
    						finish();
    					}

    				}
    			});
    			locLayout.addView(loc);
    			
    			// Fires when Backyard is listed at 100% or more, and only for the first such pass
    			// in this instance.
    			if(locName.equals("Backyard")&&run==0&&(playerLocList.getFloat(locName, 0)*100)>=100){
    				
    				Log.e("back", "End Reached");
    				
    				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    		        dialog.setMessage("Check out the buttons at the bottom of the page to buy Hidden Treasures 1 or Hidden Treasures 2!").setCancelable(false).setTitle("End demo reached")
    		                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
    		                    @Override
    		                    public void onClick(DialogInterface dialog, int id) {
    		                        dialog.dismiss();
    		                    }
    		                });
    		        AlertDialog alertHM = dialog.create();
    		        alertHM.show();
    		        
    		        ht2.setVisibility(View.VISIBLE);
    		        
    		        run++;
    				
    			}
    			
    			// Only move on to the next location once this one is finished or skipped
    			if((int) (playerLocList.getFloat(
						locName, 0) * 100)>=100 || playerLocList.getBoolean("Skip"+locName,false)){
					// Reading the next line here is what lets the next row appear.
					locName = in.readLine();
				}else{
					break;
				}

    			// The end of the file stops the loop after the last row has been added.
    			if (locName == null) {
    				break;
    			}

    		}
    		in.close();

    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    }

    @Override
    public void onBackPressed() {
    	
    	// Back always opens the player list as a new MainActivity and drops this screen.
    	startActivity(new Intent(this, MainActivity.class));
    	finish();
    
    }
}
