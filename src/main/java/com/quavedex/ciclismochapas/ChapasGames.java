package com.quavedex.ciclismochapas;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * "More games" screen opened by Launcher.abrirGames: its title and a button back to the menu.
 */
public class ChapasGames extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapasgames);
	}

	/**
	 * Public with a single View argument, the form an android:onClick handler named in a layout
	 * must have.
	 */
	public void salir(View v){
		finish();
	}
}
