/*
 * Menu screen activity that inflates the menulayout layout and offers public handlers taking a
 * View, the form Android requires for layout onClick attributes. They show tips and credits as
 * long toasts in Spanish when the device language is "es" and in English otherwise, open the
 * editor only with a network connection, and open the launcher or close this screen. Default
 * shared preferences are loaded in onCreate and used by reset to clear tour progress.
 */
package com.quavedex.ciclismochapas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.Locale;

public class MenuLayout extends Activity {
	Button match;
	SharedPreferences prefs;
	public static final String parametros = "ParamsCiclismoMachine";
    private int mVersionCodeCurrent;
    private int mVersionCodeLastLaunch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menulayout);
		
		// Must be set before reset runs, since reset edits through it.
		prefs = PreferenceManager.getDefaultSharedPreferences(this); 
	}
	/**
	 * Shows only a toast, with no stored state changed.
	 */
	public void resetSpain(View v){
		if (Locale.getDefault().getLanguage().equals("es"))
		Toast.makeText(this, "Cuando el quinto ciclista llega a meta la etapa acaba y se guarda automáticamente. He incluído un botón de reseteo en el menú tour para que podáis recomenzar si queréis.", Toast.LENGTH_LONG).show();
		else
			Toast.makeText(this, "When the 5 position cyclist arrrives finish line stage finishs and is autosaved. There is a reset bottom in tour menu if you wanna restart.", Toast.LENGTH_LONG).show();
			
	}
	/**
	 * Marks no tour as playing, finished or just played and sets the current stage to 0 in the
	 * default preferences.
	 */
	private void reset(){
		SharedPreferences.Editor editor = prefs.edit();
		 
		editor.putBoolean("vueltaJugando", false);  
		editor.putBoolean("vueltaAcabada", false);
		editor.putBoolean("vueltaAcabaDeJugar", false);
		editor.putInt("vueltaEtapaJugando", 0);

		editor.apply();
		editor.commit();
	}
	/**
	 * Starts EditorActivity only when isOnline is true; offline, only a localized toast appears.
	 */
	public void abrirEditor(View v){
		if (isOnline()){

			Intent i = new Intent(this, EditorActivity.class);
			startActivity(i);
		} else
			
				if (Locale.getDefault().getLanguage().equals("es"))
					Toast.makeText(this, "Es necesario estar conectado a internet para usar el editor y para jugar con los cambios realizados. Es por la publicidad, perdón por las molestias", Toast.LENGTH_LONG).show();
				else
					Toast.makeText(this, "It's necessary to be connected to Internet to open the Editor and to play with the changes. The reason is only the advertising. Sorry for inconveniences. ", Toast.LENGTH_LONG).show();
	}
	/**
	 * Returns true when an active network exists and is connected or connecting; with no active
	 * network getActiveNetworkInfo returns null and the result is false.
	 */
	public boolean isOnline() {
		   ConnectivityManager cm =
		      (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		                NetworkInfo netInfo = cm.getActiveNetworkInfo();
		    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
		             return true;
		        }
		    return false;
		}
	
	public void abrirTraining(View v){
	}
	public void abrirMenu(View v){
		// This activity is not finished, so it stays on the back stack under the launcher.
		Intent i = new Intent(this, Launcher.class);
		startActivity(i);	
	}
	public void abrirSoon(View v){
		if (Locale.getDefault().getLanguage().equals("es")) 
		Toast.makeText(this, "En breve nuevas etapas en Francia y pronto modo temporada... ¿Queréis equipos clásicos? ", Toast.LENGTH_LONG).show();
		else 
			Toast.makeText(this, "Soon classic teams and new stages in France... Leave your suggestions and, some stars in the Google Play!", Toast.LENGTH_LONG).show();
	}
		
	public void masinfo(View v){
		if (Locale.getDefault().getLanguage().equals("es")) 
			Toast.makeText(this, "Creado por @StudioDemo https://studio-demo.example/ Imágenes de equipos por @ArtistDemo www.artist-demo.example", Toast.LENGTH_LONG).show();
			else
				Toast.makeText(this, "Created by @StudioDemo https://studio-demo.example/ Images teams @ArtistDemo www.artist-demo.example", Toast.LENGTH_LONG).show();

		
	}
		
	public void abrirLogros(){

	}
	public void abrirClasificaciones(){
		
	}
	public void abrirHow(View v){
		if (Locale.getDefault().getLanguage().equals("es")) 
		Toast.makeText(this, "GANA LA CLASIFICACIÓN DE MONTAÑA, VERDE Y CLARO, LA ETAPA! UTILIZA EL TIRO BANANA PARA HACER UN TIRO FUERTE, ¡CUIDADO CON LOS PINCHAZOS (TE PARAS) Y CON EL TÍO DEL MAZO (2-4 TURNOS 50% MENOS DE FUERZA)! EN METAS 1- 25 PUNTOS , 2 - 18, 3 - 12, 4 -  6, 5 - 1 PUNTO .", Toast.LENGTH_LONG).show();
		else 
			Toast.makeText(this, "WIN IN MOUNTAIN, IN GREEN AND OF COURSE THE STAGE! USE BANANA SHOOT TO EXTRA POWER SHOOT. TAKE CARE WITH FLAT TIRES AND BLACK TILE THAT MAKE YOU BE EXHAUSTED! IN LINES: 1 - 25 POINTS, 2 - 18 , 3 -12, 4 -6, 5 - 1 POINT.", Toast.LENGTH_LONG).show();

	}
	public void salir(View v){
		// Closes this screen and returns to the previous activity on the stack.
		finish();
	}
}
