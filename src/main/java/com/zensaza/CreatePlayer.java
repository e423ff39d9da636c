/*
 * Adds a player and returns to MainActivity. Players are stored in the "players" preferences under
 * keys "1" to n, with "numPlayers" holding n. Accepting writes the new count and the name in one
 * commit. It then gives the player a "locList"+name store, which Launchpad reads for progress,
 * seeded with 3 hints. Cancelling returns without writing anything.
 */
package com.zensaza;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class CreatePlayer extends Activity {

    private Button accept, decline;
    private EditText name;
    private SharedPreferences locList;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newplayer);
        
        final SharedPreferences playerList = getSharedPreferences("players", MODE_PRIVATE);
        
        accept = findViewById(R.id.btnCreate);
        decline = findViewById(R.id.btnCancel);
        name = findViewById(R.id.txtName);
        
        accept.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
			public void onClick(View arg0) {
        		// The name becomes part of a file name, which can't hold a path separator.
        		if (name.getText().toString().contains("/")) {
        			name.setError("A name can't contain /");
        			return;
        		}
        		SharedPreferences.Editor editor = playerList.edit();
        		// The editor is not committed yet, so the stored count is still the old one here
        		editor.putInt("numPlayers", playerList.getInt("numPlayers", 0) + 1);
        		// The key is the new count: with 2 players stored, the name goes under "3" and
        		// numPlayers becomes 3, so MainActivity's loop from 1 to n finds it.
        		editor.putString(String.valueOf(playerList.getInt("numPlayers", 0) + 1), name.getText().toString());
        		editor.commit();
        		
        		// A repeated name gets a new numbered key but reopens the same store, so its hints
        		// are reset to 3.
        		locList = getSharedPreferences("locList" + name.getText().toString(), MODE_PRIVATE);
	    		SharedPreferences.Editor locListEd = locList.edit();
	    		locListEd.putInt("hints", 3);
	    		locListEd.commit();
        		
        		startActivity(new Intent(CreatePlayer.this, MainActivity.class));
        		// Finishing removes this screen from the back stack; MainActivity rebuilds its
        		// list in onResume.
        		finish();
        	}
        });
        
        decline.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
			public void onClick(View arg0) {
        		startActivity(new Intent(CreatePlayer.this, MainActivity.class));
        		finish();
        	}
        });
        
        
	}
}
