/*
 * Lets the player edit the stored name of each of 16 teams and, for each rider slot, a name, a
 * nationality and two type codes, keeping everything in the private SharedPreferences file named
 * by parametros. carga() reads the slot chosen by equipo and jug, falls back to the values of a
 * Club built for that team, and shows them with Spanish or English labels depending on the device
 * language. Each arrow handler writes the slot with guarda() and then reloads it through carga().
 * The boolean preference clasicos switches every key to a "leg" variant, so the two modes keep
 * their edits apart.
 */
package com.quavedex.ciclismochapas;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

public class EditorActivity extends Activity implements View.OnClickListener{
	/**
	 * Name of the preferences file; carga() and guarda() both open it in private mode, so edits
	 * persist across launches.
	 */
	public static final String parametros = "ParamsCiclismoMachine";
	
	// cargamos las variables a utilizar
	
	int equipo = 0;
	/**
	 * equipo, declared above, is the team index, kept between 0 and 15 by the team arrows and
	 * built into every preference key.
	 */
	private EditText textEquipo;
	String txEquipo = "";
	/**
	 * Index of the rider within the team, kept between 0 and 4 by the racer arrows; it is reset to
	 * 0 whenever the team changes.
	 */
	int jug = 0;
	private EditText textNombre;
	String txJug = "";
	/**
	 * Nationality code, kept in 0..23 by the nation arrows; carga() turns it into a label, and
	 * guarda() stores the number rather than the label.
	 */
	int nacion = 0;
	private TextView textNacion;
	String txNacion = "";
	/**
	 * First type code, kept in 0..3 by its arrows and stored under the tipo1 keys.
	 */
	int tipo1 =0;
	private TextView textTipo1;
	String txTipo1 = "";
	/**
	 * Second type code, kept in 0..3 by its arrows; it is saved and read under the tipo2 keys, not
	 * tipo.
	 */
	int tipo=0;
	private TextView textTipo;
	String txTipo = "";
	Club club;
	/**
	 * Opened in onCreate before carga() runs; guarda(), and so onPause, rely on it being set.
	 */
	SharedPreferences prefs;
	
	// interstitials
	InterstitialAd mInterstitialAd;
	/**
	 * Interstitial counter: carga() adds one on each reload, shows the ad at a multiple of 40 if
	 * one is loaded, and then restarts the count at 1.
	 */
	int numVeces = 1;
	
	// variables preferencias
	boolean clasicos;
	
	/**
	 * The order matters here: the views must be looked up before carga(), which writes into them,
	 * and prefs must be opened before the clasicos flag is read.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// sin barra de título
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// cargamos vista layout
		setContentView(R.layout.editor);

        //Banner AdView
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Interstitial
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Requests the next interstitial as soon as one is closed, so a fresh ad is loading for
        // the next time carga() reaches the threshold.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        // cargamos las preferencias
        cargarPrefsBasicas();
        // This only decides which defaults the first Club uses; carga() reads the preference again
        // and rebuilds club for the current team.
        boolean clasicos = prefs.getBoolean("clasicos", false);

        // cargamos el equipo base
        club = new Club(0, clasicos);

		// Cargamos los textViews
		textEquipo = (EditText) findViewById(R.id.TextoTeam);
		textNombre = (EditText) findViewById(R.id.textoRacer);
		textNacion = (TextView) findViewById(R.id.textNation);
		textTipo = (TextView) findViewById(R.id.TextTipo);
		textTipo1 = (TextView) findViewById(R.id.TextTipo1);
				
		// si el idioma es español mostramos la alerta
		if (Locale.getDefault().getLanguage().equals("es"))  Toast.makeText(this, "Los cambios se guardan automáticamente", Toast.LENGTH_LONG).show();
		else Toast.makeText(this, "Changes are saved automatically", Toast.LENGTH_LONG).show();
        
        // cargamos los datos iniciales
        carga();
		
	}	// termina el activity principal OnCreate
	
    /**
     * Builds a new ad request on each call; it is called at start-up and again after each close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void cargarPrefsBasicas() {
        prefs = getSharedPreferences( parametros, Context.MODE_PRIVATE);
    }
    
    /**
     * Refreshes all five values for the slot (equipo, jug) and redraws the views. A value that has
     * never been saved falls back to the Club defaults for that team, so a new slot shows built-in
     * data until guarda() writes it. Because this method overwrites nacion, tipo1 and tipo from
     * storage, any caller that changes those fields must save first, or the change is lost.
     */
    public void carga()
    {
    	// carga Interstitial
    	numVeces++;
    	// Starting from 1, the first call makes numVeces 2, so the 39th call reaches 40; if no ad
    	// is loaded by then, the count keeps going and the next chance comes at 80.
    	if (mInterstitialAd.isLoaded() && (numVeces % 40 == 0)) {
    		numVeces = 1;
    		mInterstitialAd.show();
    	}
    	
    	// Cargamos
    	prefs = getSharedPreferences( parametros, Context.MODE_PRIVATE);
		clasicos = prefs.getBoolean("clasicos", false);
		club = new Club(equipo, clasicos);
		if (clasicos) 
		{
			// Each key joins a prefix with the team and rider digits: team 12 and rider 3 give
			// "jugleg123". Riders are always single digits, so no two (team, rider) pairs share a
			// key.
			txEquipo = prefs.getString("equipoleg"+equipo, club.getNombre());
			txJug = prefs.getString("jugleg"+equipo+jug, club.getJugador(jug));
			nacion = prefs.getInt("nacionleg"+equipo+jug, club.getNac(jug));
	    	tipo1 = prefs.getInt("tipo1leg"+equipo+jug, club.getTipo(jug));
	    	tipo = prefs.getInt("tipo2leg"+equipo+jug, club.getTipo2(jug));
		}
		else 
	    {
			// The same reads with the plain keys, used when clasicos is false.
			txEquipo = prefs.getString("equipo"+equipo, club.getNombre());
			txJug = prefs.getString("jug"+equipo+jug, club.getJugador(jug));
	    	nacion = prefs.getInt("nacion"+equipo+jug, club.getNac(jug));
	    	tipo1 = prefs.getInt("tipo1"+equipo+jug, club.getTipo(jug));
	    	tipo = prefs.getInt("tipo2"+equipo+jug, club.getTipo2(jug));
	    }

		textEquipo.setText(txEquipo);
    	textNombre.setText(txJug);
    	
    	// The language code "es" selects Spanish labels; any other language gets English.
    	if (Locale.getDefault().getLanguage().equals("es"))
    	{
        	// This switch has no default, so a code outside 0..23 leaves txNacion showing the
        	// previous label.
        	switch(nacion)
            {
            case 0: txNacion = "ALEMANIA";
                        break;
            case 1: txNacion = "DINAMARCA";
                        break;
            case 2: txNacion = "POLONIA";
                        break;
            case 3: txNacion = "HOLANDA";
                        break;
            case 4: txNacion = "ESPAÑA";
                        break;
            case 5: txNacion = "FRANCIA";
                        break;
            case 6: txNacion = "ITALIA";
                        break;
            case 7: txNacion = "RUSIA";
                        break;
            case 8: txNacion = "ESLOVAQUIA";
                        break;
            case 9: txNacion = "GRAN BRETAÑA";
                        break;
            case 10: txNacion = "AUSTRALIA";
                        break;
            case 11: txNacion = "COLOMBIA";
                        break;
            case 12: txNacion = "IRLANDA";
                        break;
            case 13: txNacion = "USA";
                        break;
            case 14: txNacion = "PORTUGAL";
                        break;
            case 15: txNacion = "NORUEGA";
                        break;
            case 16: txNacion = "BÉLGICA";
                        break;
            case 17: txNacion = "COSTA RICA";
                        break;
            case 18: txNacion = "BIELORUSIA";
                        break;
            case 19: txNacion = "KAZAJISTÁN";
                        break;
            case 20: txNacion = "ESTONIA";
                        break;
            case 21: txNacion = "SUIZA";
                        break;
            case 22: txNacion = "SUDÁFRICA";
                        break;
            case 23: txNacion = "JAPÓN";
                        break;
            }
    	}
    	else
    	{
    		 switch(nacion)
	            {
	            case 0: txNacion = "GERMANY";
	                        break;
	            case 1: txNacion = "DENMARK";
	                        break;
	            case 2: txNacion = "POLSKA";
	                        break;
	            case 3: txNacion = "HOLAND";
	                        break;
	            case 4: txNacion = "SPAIN";
	                        break;
	            case 5: txNacion = "FRANCE";
	                        break;
	            case 6: txNacion = "ITALY";
	                        break;
	            case 7: txNacion = "RUSSIA";
	                        break;
	            case 8: txNacion = "SLOVAKIA";
	                        break;
	            case 9: txNacion = "GREAT BRITAIN";
	                        break;
	            case 10: txNacion = "AUSTRALIA";
	                        break;
	            case 11: txNacion = "COLOMBIA";
	                        break;
	            case 12: txNacion = "IRELAND";
	                        break;
	            case 13: txNacion = "USA";
	                        break;
	            case 14: txNacion = "PORTUGAL";
	                        break;
	            case 15: txNacion = "NORWAY";
	                        break;
	            case 16: txNacion = "BELGIUM";
	                        break;
	            case 17: txNacion = "COSTA RICA";
	                        break;
	            case 18: txNacion = "BELARUS";
	                        break;
	            case 19: txNacion = "KAZAKHSTAN";
	                        break;
	            case 20: txNacion = "ESTONIA";
	                        break;
	            case 21: txNacion = "SWITZERLAND";
	                        break;
	            case 22: txNacion = "SOUTH AFRICA";
	                        break;
	            case 23: txNacion = "JAPAN";
	                        break;
	            }
    	}
        textNacion.setText(txNacion);
        
        // tipos
    	if (Locale.getDefault().getLanguage().equals("es"))
    	{
            // Codes outside 0..3 fall back to NORMAL, the same label that 3 gets.
            switch(tipo1)
            {
            case 0: txTipo1 = "GRANDES VUELTAS";
                        break;
            case 1: txTipo1 = "ESTRELLA";
                    break;
            case 2: txTipo1 = "GREGARIO";
                    break;
            case 3: txTipo1 = "NORMAL";
                        break;
            default:txTipo1 = "NORMAL";
                break;
            }
    	}
    	else
    	{
    		switch(tipo1)
            {
            case 0: txTipo1 = "BIG RACES";
                        break;
            case 1: txTipo1 = "STAR";
                    break;
            case 2: txTipo1 = "TEAM WORKER";
                    break;
            case 3: txTipo1 = "NORMAL";
                        break;
            default:txTipo1 = "NORMAL";
                break;
            }
    	}
       	textTipo1.setText(txTipo1);
        
        if (Locale.getDefault().getLanguage().equals("es"))
    	{
            // Any code other than 0, 1 or 3 shows SPRINTER, which is also the label for 2.
            switch(tipo)
            {
            case 0: txTipo = "ESCALADOR";
                        break;
            case 1: txTipo = "DESCENSOS";
                        break;
            case 2: txTipo = "SPRINTER";
                    break;
            case 3: txTipo = "CONTRARELOJ";
                    break;
            default: txTipo = "SPRINTER";
                break;
            }
    	}
        else
        {
        	switch(tipo)
            {
            case 0: txTipo = "MOUNTAIN";
                        break;
            case 1: txTipo = "DOWNHILL";
                        break;
            case 2: txTipo = "SPRINTER";
                    break;
            case 3: txTipo = "TIME TRIAL";
                    break;
            default: txTipo = "SPRINTER";
                break;
            }
        }
        textTipo.setText(txTipo);
    }
    
    /**
     * Saves the current slot before moving, because carga() would otherwise replace the names
     * typed so far; at team 0 it still saves but does not move.
     */
    public void izqTeam(View V)
    {
    	guarda();
    	if (equipo>0){
        	equipo--;
        	jug = 0;
        	carga();
        }
    }
    
    public void derTeam(View V)
    {
    	guarda();
    	// The upper bound of 15 gives 16 teams, and moving resets jug so that each team opens on
    	// its first rider.
    	if (equipo<15){
        	equipo++;
        	jug = 0;
        	carga();
        }
    }
    
    public void izqRacer(View V)
    {
    	guarda();
    	if (jug>0){
        	jug--;
        	carga();
        }
    }
    
    public void derRacer(View V)
    {
    	guarda();
    	// The bound of 4 gives five riders per team.
    	if (jug<4){
        	jug++;
        	carga();
        }
    }
    
    /**
     * The value arrows change the field first and only then save and reload, since a reload alone
     * would read the old stored value back. The team and rider names in the text fields are saved
     * along with the value.
     */
    public void derNacion(View V)
    {
    	if (nacion<23){
        	nacion++;
        	guarda();
        	carga();
        }
    }

    public void izqNacion(View V)
    {
    	if (nacion>0){
        	nacion--;
        	guarda();
        	carga();
        }
    }
    
    public void derTipo(View V)
    {
    	if (tipo<3){
        	tipo++;
        	guarda();
        	carga();
        }
    }
    
    public void izqTipo(View V)
    {
    	if (tipo>0){
        	tipo--;
        	guarda();
        	carga();
        }
    }
    
    public void derTipo1(View V)
    {
    	if (tipo1<3){
        	tipo1++;
        	guarda();
        	carga();
        }
    }
    
    public void izqTipo1(View V)
    {
    	if (tipo1>0){
        	tipo1--;
        	guarda();
        	carga();
        }
    }
    
    public void abrirSoon(View v)
    {
    	
    }
    
    /**
     * Writes the five values of the current slot, taking the names from the text fields and the
     * codes from the int fields. clasicos is read again so the keys match the mode carga() used.
     * Each put is committed as it goes, and once more at the end.
     */
    public void guarda()
    {
    	SharedPreferences.Editor editor = prefs.edit();
    	clasicos = prefs.getBoolean("clasicos", false);
    	if (clasicos)
    	{
    		editor.putString("equipoleg"+equipo,textEquipo.getText().toString()).commit();
    		editor.putString("jugleg"+equipo+jug,textNombre.getText().toString()).commit();
    		editor.putInt("nacionleg"+equipo+jug,nacion).commit();
    		editor.putInt("tipo1leg"+equipo+jug, tipo1).commit();
    		editor.putInt("tipo2leg"+equipo+jug, tipo).commit();
    	}
    	else
    	{
    		editor.putString("equipo"+equipo,textEquipo.getText().toString()).commit();
    		editor.putString("jug"+equipo+jug,textNombre.getText().toString()).commit();
    		editor.putInt("nacion"+equipo+jug,nacion).commit();
    		editor.putInt("tipo1"+equipo+jug, tipo1).commit();
    		editor.putInt("tipo2"+equipo+jug, tipo).commit();
    	}
    	
        editor.commit();
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Saves when the screen is left, so typed names are kept even if no arrow was pressed.
		guarda();
	}

	@Override
	public void onClick(View v) {
		
	}
}
