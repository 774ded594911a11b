/*
 * Drives the main menu of a cycling game whose state lives in several SharedPreferences files: one
 * main file (named by parametros) and one file per race mode, with separate "leg" files used when
 * the classic-team flag is on. Each race button writes the chosen race index to a preferences
 * file, then points the shared prefs field at the matching race file. It reads that file's
 * playing, finished and saved-stage flags, and either starts the race activity or first shows a
 * dialog that adjusts those flags. The dialog listeners read prefs when they are clicked, so prefs
 * must still point at that race file then. On every resume, the best season totals across races
 * are recomputed, stored and, when signed in, submitted to Google Play Games leaderboards.
 */
package com.quavedex.ciclismochapas;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.Locale;

import org.andengine.util.debug.Debug;

/**
 * Sign-in, sign-out and getApiClient are not defined in this class and come through
 * BaseGameActivity; the class also serves as the click listener for the sign-in, sign-out and
 * leaderboard buttons registered in onCreate.
 */
public class Launcher extends BaseGameActivity implements View.OnClickListener {
	/**
	 * Key in the activity's own getPreferences file, separate from the named files below, holding
	 * the version code seen at the previous launch.
	 */
	private static final String PREF_LAST_APP_LAUNCH_VERSIONCODE_ID = "last.app.launch.versioncode";
	private static final int DIALOG_FIRST_APP_LAUNCH = 0;
	private static final int DIALOG_NEW_IN_THIS_VERSION = 1;
	private static final int DIALOG_BENCHMARKS_SUBMIT_PLEASE = 2;
	private static final int DIALOG_DEVICE_NOT_SUPPORTED = 3;
	/**
	 * Each constant names a separate SharedPreferences file. parametros is the main file (launch
	 * count, rating flag, clasicos, vueltaElegida, stored season bests). The others hold per-race
	 * state such as vueltaJugando, cargarJugando and vueltaStatsNToques, and the "leg" variants
	 * are used instead when clasicos is true.
	 */
	public static final String parametrosT = "ParamsCiclismoTour";
	public static final String parametros = "ParamsCiclismoMachine";
	public static final String parametrosV = "ParamsCiclismoVuelta";
	public static final String parametrosVleg = "ParamsCiclismoVueltaleg";
	public static final String parametrosG = "ParamsCiclismoGiro";
	public static final String parametrosTleg = "ParamsCiclismoTourleg";
	public static final String parametrosGleg = "ParamsCiclismoGiroleg";
	public static final String parametros1P = "ParamsCiclismo1P";
	public static final String parametros1Pleg = "ParamsCiclismo1Pleg";
	public static final String parametros28P = "ParamsCiclismo28P";
	public static final String parametros28Pleg = "ParamsCiclismo28Pleg";
	/**
	 * Shared cursor into the preferences files, reassigned by nearly every method below; after
	 * cargaPrefs or the abrir* methods it points at the selected race's file, and grabaLogros
	 * leaves it on the main file.
	 */
	SharedPreferences prefs;
	/**
	 * Race index read from the main file: 0, 1 and 2 select the V, G and T files, 3 the one-race
	 * 1P files and 4 the 28P files.
	 */
	int vueltaElegida;
	private int mVersionCodeCurrent;
	private int mVersionCodeLastLaunch;
	Button match;
	
	
	@Override
	public void onResume() {
		super.onResume();
		grabaLogros();
	
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.list_examples);
		
		// This local shadows the prefs field and uses the activity-private getPreferences file,
		// not the named files used elsewhere.
		final SharedPreferences prefs = this.getPreferences(Context.MODE_PRIVATE);
		this.mVersionCodeCurrent = this.getVersionCode();
		// -1 means no launch has been recorded yet in this preferences file.
		this.mVersionCodeLastLaunch = prefs.getInt(Launcher.PREF_LAST_APP_LAUNCH_VERSIONCODE_ID, -1);
		// isFirstTime clears the key as a side effect, so only the first launch ever gets true
		// here; the inner branch runs on every later launch.
		if (!this.isFirstTime("first.app.launch")) {
			// Example: last 5, current 5 → the benchmark key is consumed; last 4, current 5 (an
			// upgrade) → it is left alone. The return value is not used, so only the stored flag
			// changes.
			if (this.mVersionCodeLastLaunch == -1 || this.mVersionCodeLastLaunch >= this.mVersionCodeCurrent) {
				this.isFirstTime("please.submit.benchmarks");
			}
		}
	
		// Stored after the comparison above so the next launch compares against this run's version
		// code.
		prefs.edit().putInt(Launcher.PREF_LAST_APP_LAUNCH_VERSIONCODE_ID, this.mVersionCodeCurrent).commit();
		findViewById(R.id.sign_in_button).setOnClickListener(this);
		findViewById(R.id.sign_out_button).setOnClickListener(this);
		findViewById(R.id.clasificacion).setOnClickListener(this);
			
		
		// Launch counting and the rating prompt use the main named file, shared with the rest of
		// the menu.
		final SharedPreferences prefs2 = this.getSharedPreferences(Launcher.parametros, ContextWrapper.MODE_PRIVATE);
		int  vecesAbierta = prefs2.getInt("vecesAbierta", 0);
		boolean yaPulso = prefs2.getBoolean("ponYes", false);
		
		// Count this launch
		vecesAbierta++;
		final SharedPreferences.Editor editor = prefs2.edit();
		editor.putInt("vecesAbierta", vecesAbierta);
		editor.commit();
		
		// The prompt fires on the 17th launch and on every multiple of 47 (47, 94, 141…); other
		// counts skip it entirely.
		if(vecesAbierta==17 || (vecesAbierta%47 == 0)){
			
			// Once the user has accepted (ponYes stored true), the prompt never appears again,
			// whatever the count.
			if(!yaPulso){
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			
		
			if (Locale.getDefault().getLanguage().equals("es")) {
				 
				// Setting Dialog Message
				alertDialog.setMessage("Si te gusta el juego y quieres una segunda parte con nuevas tecnologías se agradecen muchísimo las 5 estrellas...");
				// Setting Dialog Title
				alertDialog.setTitle("¿Ir a mí página de Play Store para poner unas estrellitas en un momentito de nada?");
				
				
			} else {
				// Setting Dialog Message
				alertDialog.setMessage("If you like game and you wanna a second part with new tech some stars will help a lot :)");
				// Setting Dialog Title
				alertDialog.setTitle("Go to my Google Play and give me some starts in just few seconds?");
				
			}
			
			
			// Setting Icon to Dialog
					alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

				// Setting Positive "Yes" Button
			alertDialog.setCancelable(false);	
			// The dialog cannot be dismissed by back or an outside tap, so one of the two buttons
			// must be chosen.
			alertDialog.setPositiveButton("Eso está hecho / Let's go!", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					
						// The flag is written before the store page opens, so accepting suppresses
						// all future prompts even if the user never rates.
						Launcher.this.ponYes();
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.quavedex.ciclismochapas"));
						startActivity(browserIntent);
						
				}
				
			});
	  
			
			// Declining stores nothing, so the prompt returns at the next qualifying launch count.
			alertDialog.setNegativeButton("En otro momento / Not now", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alertDialog.show();
		
		}
		
	}
	
	} 
	
	
	/**
	 * Persists the "already accepted" flag in the main file; onCreate checks it before showing the
	 * rating prompt.
	 */
	private void ponYes() {
		
		final SharedPreferences prefs = this.getSharedPreferences(Launcher.parametros, ContextWrapper.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("ponYes", true);
		editor.commit(); 
		
		
		
	}

	/**
	 * Toggles the classic-team flag, but only once each of the three stage races (V, G, T files)
	 * has at least one of its vueltaStats1Lider..vueltaStats4Lider flags set; otherwise it only
	 * shows a hint. The race files are read directly, not through the leg variants.
	 */
	public void loadClassics(View view) {
		prefs = this.getSharedPreferences(Launcher.parametros, ContextWrapper.MODE_PRIVATE);
		boolean clasicos = prefs.getBoolean("clasicos", false);
		prefs = this.getSharedPreferences(Launcher.parametrosV, ContextWrapper.MODE_PRIVATE);
		boolean vueltaLider1 = prefs.getBoolean("vueltaStats1Lider", false);
		boolean vueltaLider2 = prefs.getBoolean("vueltaStats2Lider", false);
		boolean vueltaLider3 = prefs.getBoolean("vueltaStats3Lider", false);
		boolean vueltaLider4 = prefs.getBoolean("vueltaStats4Lider", false);
		prefs = this.getSharedPreferences(Launcher.parametrosG, ContextWrapper.MODE_PRIVATE);
		boolean GLider1 = prefs.getBoolean("vueltaStats1Lider", false);
		boolean GLider2 = prefs.getBoolean("vueltaStats2Lider", false);
		boolean GLider3 = prefs.getBoolean("vueltaStats3Lider", false);
		boolean GLider4 = prefs.getBoolean("vueltaStats4Lider", false);
		prefs = this.getSharedPreferences(Launcher.parametrosT, ContextWrapper.MODE_PRIVATE);
		boolean TLider1 = prefs.getBoolean("vueltaStats1Lider", false);
		boolean TLider2 = prefs.getBoolean("vueltaStats2Lider", false);
		boolean TLider3 = prefs.getBoolean("vueltaStats3Lider", false);
		boolean TLider4 = prefs.getBoolean("vueltaStats4Lider", false);
		prefs = this.getSharedPreferences(Launcher.parametros, ContextWrapper.MODE_PRIVATE);
		// Example: V has Stats2Lider true, G has Stats1Lider true, T has all four false → the
		// third group is all false, so the unlock hint is shown and clasicos is not touched.
		if((!vueltaLider1 && !vueltaLider2 && !vueltaLider3 && !vueltaLider4)|| (!GLider1 && !GLider2 && !GLider3 && !GLider4)
				|| (!TLider1 && !TLider2 && !TLider3 && !TLider4)){
			
			Toast.makeText(this, "Win in Spain, Italy and France to unlock classic teams", Toast.LENGTH_LONG).show();
		}else{	
			// The toast names the mode being switched to, so it reads the flag before the flip.
			if(clasicos){
				Toast.makeText(this, "Actual teams loaded", Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(this, "Legend teams loaded", Toast.LENGTH_LONG).show();
			}
			// Flips the flag; prefs was reset to the main file above, so the new value is written
			// there.
			if(clasicos)clasicos=false; else clasicos=true;
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("clasicos", clasicos);
			editor.commit();
		}
	}

	
	/**
	 * Points prefs at the per-race file for vueltaElegida, choosing the leg file when clasicos is
	 * set. For any index other than 0, 1 or 2, prefs stays on the main file.
	 */
	private void cargaPrefs() {
		prefs = this.getSharedPreferences(Launcher.parametros, ContextWrapper.MODE_PRIVATE);
		vueltaElegida = prefs.getInt("vueltaElegida", 0);
		boolean clasicos = prefs.getBoolean("clasicos", false);
		if(clasicos){
			if(vueltaElegida==0) prefs = this.getSharedPreferences(Launcher.parametrosVleg, ContextWrapper.MODE_PRIVATE);
			if(vueltaElegida==1) prefs = this.getSharedPreferences(Launcher.parametrosGleg, ContextWrapper.MODE_PRIVATE);
			if(vueltaElegida==2) prefs = this.getSharedPreferences(Launcher.parametrosTleg, ContextWrapper.MODE_PRIVATE);
		}else{
			if(vueltaElegida==0) prefs = this.getSharedPreferences(Launcher.parametrosV, ContextWrapper.MODE_PRIVATE);
			if(vueltaElegida==1) prefs = this.getSharedPreferences(Launcher.parametrosG, ContextWrapper.MODE_PRIVATE);
			if(vueltaElegida==2) prefs = this.getSharedPreferences(Launcher.parametrosT, ContextWrapper.MODE_PRIVATE);
		}
		
		
	}
	
	/**
	 * Starts or resumes the 28P mode: the race index 4 is written through the prefs field as it
	 * stands, then the main file is reopened to read clasicos and the index back.
	 */
	public void abrirMatch(final View pView) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("vueltaElegida",4); 
		editor.commit();
		prefs = this.getSharedPreferences(Launcher.parametros, ContextWrapper.MODE_PRIVATE);
		boolean clasicos = prefs.getBoolean("clasicos", false);
		vueltaElegida = prefs.getInt("vueltaElegida", 0);
		if(vueltaElegida==0) prefs = this.getSharedPreferences(Launcher.parametrosV, ContextWrapper.MODE_PRIVATE);
		if(vueltaElegida==1) prefs = this.getSharedPreferences(Launcher.parametrosG, ContextWrapper.MODE_PRIVATE);
		if(vueltaElegida==2) prefs = this.getSharedPreferences(Launcher.parametrosT, ContextWrapper.MODE_PRIVATE);
		// Index 4 picks the 28P file, or its leg variant when clasicos is true; cargaPrefs is not
		// used here because it knows only indices 0–2.
		if(vueltaElegida==4) if(clasicos) prefs = this.getSharedPreferences(Launcher.parametros28Pleg, ContextWrapper.MODE_PRIVATE); else prefs = this.getSharedPreferences(Launcher.parametros28P, ContextWrapper.MODE_PRIVATE);
		// Three flags drive the choice: vueltaAcabada (race finished), vueltaJugando (race in
		// progress) and cargarJugando (a stage was saved mid-play).
		boolean finTour = prefs.getBoolean("vueltaAcabada", false);		
		boolean jugando = prefs.getBoolean("vueltaJugando", false);
	
		boolean guardadaEtapa = prefs.getBoolean("cargarJugando", false);
		
		// Neither in progress nor saved goes straight to the race screen; unfinished with a saved
		// stage asks whether to load it; finished asks whether to keep the teams or reset.
		if(jugando || guardadaEtapa){			
			if(!finTour) {
				if(guardadaEtapa){
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	
					if (Locale.getDefault().getLanguage().equals("es")) {
						 
						// Setting Dialog Message
						alertDialog.setMessage("¿Cargar etapa guardada?(No -> Empezar de nuevo)");
						// Setting Dialog Title
						alertDialog.setTitle("Continuar etapa multijugador...");
						
					} else {
						// Setting Dialog Message
						alertDialog.setMessage("¿Resume saving stage?(No -> Start again)");
						// Setting Dialog Title
						alertDialog.setTitle("Load multiplayer stage");
						
					}
					
					// Setting Icon to Dialog
					alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
	
		        // Setting Positive "Yes" Button
					alertDialog.setCancelable(false);
					// Answering yes records cargarGuardadaPregunta true in the 28P file that prefs
					// points at when the button is clicked, before the race activity starts.
					alertDialog.setPositiveButton("Sí(Yes)", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog,int which) {
		        		SharedPreferences.Editor edit = prefs.edit();
		        		edit.putBoolean("cargarGuardadaPregunta", true);
						edit.commit();
		        		abresiosi28P();
		        	}
		        });
		        
		        // Setting Negative "NO" Button
		        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int which) {
		        		// Answering no stores false for the load question and clears
		        		// cargarJugando, so the saved stage is not offered again.
		        		SharedPreferences.Editor edit = prefs.edit();
		        		edit.putBoolean("cargarGuardadaPregunta", false);
		        		edit.putBoolean("cargarJugando", false);						
		        		edit.commit();
		        		abresiosi28P();			
		        		
		        	}
		        });
		        alertDialog.show();
				}else{
					abresiosi28P();
				}
			}else{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

				if (Locale.getDefault().getLanguage().equals("es")) {
					 
					// Setting Dialog Message
					alertDialog.setMessage("¿Continuar con los mismos equipos y puntos o seleccionar nuevas opciones y empezar de nuevo?");
					// Setting Dialog Title
					alertDialog.setTitle("Continuar partida multijugador...");
					
				} else {
					// Setting Dialog Message
					alertDialog.setMessage("Continue with the same teams(and points) or select new teams and start again?");
					// Setting Dialog Title
					alertDialog.setTitle("Load multiplayer game");
					
				}
				
				// Setting Icon to Dialog
				alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

		        // Setting Positive "Start" Button
				alertDialog.setCancelable(false);
				// "Start" clears the in-progress, finished and just-played flags and resets the
				// stage counter to 0 before launching; "Continue" launches with the file
				// untouched.
				alertDialog.setPositiveButton("Start / Empezar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						 SharedPreferences.Editor editor = prefs.edit();
						 editor.putBoolean("vueltaJugando", false);
						 editor.putBoolean("vueltaAcabada", false);
						 editor.putBoolean("vueltaAcabaDeJugar", false);
								editor.putInt("vueltaEtapaJugando", 0);
							editor.commit();
						abresiosi28P();
						}
				});
				
				// Setting Negative "Continue" Button
				alertDialog.setNegativeButton("Continue / Continuar", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int which) {
		        		abresiosi28P();	
		        	}
		        });
				alertDialog.show();
			}
		}else{
			// Reached only when no race is in progress and none is saved.
			startActivity(new Intent(this, Carrera28p.class));
		}
	
	}

	/**
	 * Same flow as abrirMatch for the V race (index 0). The index is written through the current
	 * prefs, then cargaPrefs repoints prefs at the V file, or its leg file when clasicos is true,
	 * before the flags are read.
	 */
	public void abrirTour(final View pView) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("vueltaElegida",0); 
		editor.commit();
		prefs = this.getSharedPreferences(Launcher.parametros, ContextWrapper.MODE_PRIVATE);
		vueltaElegida = prefs.getInt("vueltaElegida", 0);
		// cargaPrefs re-reads vueltaElegida from the main file itself, so the read just above is
		// overwritten by the same value.
		cargaPrefs();
		boolean finTour = prefs.getBoolean("vueltaAcabada", false);		
		boolean jugando = prefs.getBoolean("vueltaJugando", false);
		boolean guardadaEtapa = prefs.getBoolean("cargarJugando", false);
		
		if(jugando || guardadaEtapa){			
			if(!finTour) {
				if(guardadaEtapa){
					int equipos = prefs.getInt("numEquipos", 0);
					
					// The load question is asked only when the saved file records at least 12
					// teams; with fewer (including the default 0), the race opens without asking
					// and without changing the saved flags.
					if(equipos >= 12){
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	
					if (Locale.getDefault().getLanguage().equals("es")) {
						 
						// Setting Dialog Message
						alertDialog.setMessage("¿Cargar etapa guardada?(No -> Empezar de nuevo)");
						// Setting Dialog Title
						alertDialog.setTitle("Continuar etapa...");
						
					} else {
						// Setting Dialog Message
						alertDialog.setMessage("¿Resume saving stage?(No -> Start again)");
						// Setting Dialog Title
						alertDialog.setTitle("Load playing stage");
						
					}
					
					// Setting Icon to Dialog
					alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
	
		        // Setting Positive "Yes" Button
					alertDialog.setCancelable(false);
					alertDialog.setPositiveButton("Sí(Yes)", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog,int which) {
		        		SharedPreferences.Editor edit = prefs.edit();
		        		edit.putBoolean("cargarGuardadaPregunta", true);
						edit.commit();
		        		abresiosi();
		        	}
		        });
		        
		        // Setting Negative "NO" Button
		        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int which) {
		        		SharedPreferences.Editor edit = prefs.edit();
		        		edit.putBoolean("cargarGuardadaPregunta", false);
		        		edit.putBoolean("cargarJugando", false);						
		        		edit.commit();
		        		abresiosi();			
		        		
		        	}
		        });
		        alertDialog.show();
					}else{abresiosi();}
				}else{
					abresiosi();
				}
			}else{
				// A finished race offers a fresh start: "Sí" clears the race flags and stage
				// counter, "No" reopens with the finished state kept.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

					// Setting Dialog Message
					alertDialog.setMessage("¿New Spain Tour?");
					// Setting Dialog Title
					alertDialog.setTitle("New Tour");
				
				// Setting Icon to Dialog
				alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

		        // Setting Positive "Yes" Button
				alertDialog.setCancelable(false);
				alertDialog.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						 SharedPreferences.Editor editor = prefs.edit();
						 editor.putBoolean("vueltaJugando", false);
						 editor.putBoolean("vueltaAcabada", false);
						 editor.putBoolean("vueltaAcabaDeJugar", false);
								editor.putInt("vueltaEtapaJugando", 0);
							editor.commit();
						abresiosi();
						}
				});
				
				// Setting Negative "NO" Button
				alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int which) {
		        		abresiosi();
		        	}
		        });
				alertDialog.show();
			}
		}else{
			// Every branch of this method ends in CarreraEtapas; the dialogs only change flags in
			// the race file first.
			startActivity(new Intent(this, CarreraEtapas.class));
		}
		
	}
	/**
	 * G race (index 1); unlike abrirTour, prefs is reset to the main file before the index is
	 * written, so the value lands in the main file that cargaPrefs then reads.
	 */
	public void abrirGiro(final View pView) {
		
		prefs.edit();
		prefs = this.getSharedPreferences(Launcher.parametros, ContextWrapper.MODE_PRIVATE);
		// Writing the index before cargaPrefs is required, since cargaPrefs selects the race file
		// from the stored value.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("vueltaElegida",1); 
		editor.commit();
		cargaPrefs();
		
		boolean finTour = prefs.getBoolean("vueltaAcabada", false);		
		boolean jugando = prefs.getBoolean("vueltaJugando", false);
		boolean guardadaEtapa = prefs.getBoolean("cargarJugando", false);
		
		if(jugando || guardadaEtapa){			
			if(!finTour) {
				if(guardadaEtapa){
					// Same 12-team threshold as abrirTour: below it, a saved stage is opened
					// without the load question.
					int equipos = prefs.getInt("numEquipos", 0);
					
					if(equipos >= 12){
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	
					if (Locale.getDefault().getLanguage().equals("es")) {
						 
						// Setting Dialog Message
						alertDialog.setMessage("¿Cargar etapa guardada?(No -> Empezar de nuevo)");
						// Setting Dialog Title
						alertDialog.setTitle("Continuar etapa...");
						
					} else {
						// Setting Dialog Message
						alertDialog.setMessage("¿Resume saving stage?(No -> Start again)");
						// Setting Dialog Title
						alertDialog.setTitle("Load playing stage");
						
					}
					
					// Setting Icon to Dialog
					alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
	
		        // Setting Positive "Yes" Button
					alertDialog.setCancelable(false);
					alertDialog.setPositiveButton("Sí(Yes)", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog,int which) {
		        		SharedPreferences.Editor edit = prefs.edit();
		        		edit.putBoolean("cargarGuardadaPregunta", true);
						edit.commit();
		        		abresiosi();
		        	}
		        });
		        
		        // Setting Negative "NO" Button
		        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int which) {
		        		SharedPreferences.Editor edit = prefs.edit();
		        		edit.putBoolean("cargarGuardadaPregunta", false);
		        		edit.putBoolean("cargarJugando", false);						
		        		edit.commit();
		        		abresiosi();			
		        		
		        	}
		        });
		        alertDialog.show();
					}else{abresiosi();}
				}else{
					abresiosi();
				}
			}else{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

					// Setting Dialog Message
					alertDialog.setMessage("¿New Italy champ?");
					// Setting Dialog Title
					alertDialog.setTitle("New Giro");
				
				// Setting Icon to Dialog
				alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

		        // Setting Positive "Yes" Button
				alertDialog.setCancelable(false);
				alertDialog.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						 SharedPreferences.Editor editor = prefs.edit();
						 editor.putBoolean("vueltaJugando", false);
						 editor.putBoolean("vueltaAcabada", false);
						 editor.putBoolean("vueltaAcabaDeJugar", false);
								editor.putInt("vueltaEtapaJugando", 0);
							editor.commit();
						abresiosi();
						}
				});
				
				// Setting Negative "NO" Button
				alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int which) {
		        		abresiosi();
		        	}
		        });
				alertDialog.show();
			}
		}else{
			startActivity(new Intent(this, CarreraEtapas.class));
		}
		
	}
	/**
	 * T race (index 2), following abrirGiro's order of writes; unlike the V and G buttons, a saved
	 * stage always triggers the load question, with no team-count check.
	 */
	public void abrirFrance(final View pView) {
		
		prefs.edit();
		prefs = this.getSharedPreferences(Launcher.parametros, ContextWrapper.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("vueltaElegida",2); 
		editor.commit();
		cargaPrefs();
		
		boolean finTour = prefs.getBoolean("vueltaAcabada", false);		
		boolean jugando = prefs.getBoolean("vueltaJugando", false);
		boolean guardadaEtapa = prefs.getBoolean("cargarJugando", false);
		
		if(jugando || guardadaEtapa){			
			if(!finTour) {
				if(guardadaEtapa){
					
					
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	
					if (Locale.getDefault().getLanguage().equals("es")) {
						 
						// Setting Dialog Message
						alertDialog.setMessage("¿Cargar etapa guardada?(No -> Empezar de nuevo)");
						// Setting Dialog Title
						alertDialog.setTitle("Continuar etapa...");
						
					} else {
						// Setting Dialog Message
						alertDialog.setMessage("¿Resume saving stage?(No -> Start again)");
						// Setting Dialog Title
						alertDialog.setTitle("Load playing stage");
						
					}
					
					// Setting Icon to Dialog
					alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
	
		        // Setting Positive "Yes" Button
					alertDialog.setCancelable(false);
					alertDialog.setPositiveButton("Sí(Yes)", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog,int which) {
		        		SharedPreferences.Editor edit = prefs.edit();
		        		edit.putBoolean("cargarGuardadaPregunta", true);
						edit.commit();
		        		abresiosi();
		        	}
		        });
		        
		        // Setting Negative "NO" Button
		        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int which) {
		        		SharedPreferences.Editor edit = prefs.edit();
		        		edit.putBoolean("cargarGuardadaPregunta", false);
		        		edit.putBoolean("cargarJugando", false);						
		        		edit.commit();
		        		abresiosi();			
		        		
		        	}
		        });
		        alertDialog.show();
				}else{
					abresiosi();
				}
			}else{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

					// Setting Dialog Message
					alertDialog.setMessage("¿New France champ?");
					// Setting Dialog Title
					alertDialog.setTitle("New Tour");
				
				// Setting Icon to Dialog
				alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

		        // Setting Positive "Yes" Button
				alertDialog.setCancelable(false);
				alertDialog.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						 SharedPreferences.Editor editor = prefs.edit();
						 editor.putBoolean("vueltaJugando", false);
						 editor.putBoolean("vueltaAcabada", false);
						 editor.putBoolean("vueltaAcabaDeJugar", false);
								editor.putInt("vueltaEtapaJugando", 0);
							editor.commit();
						abresiosi();
						}
				});
				
				// Setting Negative "NO" Button
				alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int which) {
		        		abresiosi();
		        	}
		        });
				alertDialog.show();
			}
		}else{
			startActivity(new Intent(this, CarreraEtapas.class));
		}
		
	}
	
	/**
	 * Launches the stage-race activity; the dialogs call it only after committing their flag
	 * changes, so the new activity sees them.
	 */
	public void abresiosi(){
		startActivity(new Intent(this, CarreraEtapas.class));
	}

	/**
	 * Launcher for the one-race activity, used only by abrirMachine.
	 */
	public void abresiosi1P(){
		startActivity(new Intent(this, CarreraUnDia.class));
	}
	
	/**
	 * Launcher for the 28P activity, used only by abrirMatch.
	 */
	public void abresiosi28P(){
		startActivity(new Intent(this, Carrera28p.class));
	}
	
	/**
	 * One-race mode (index 3), using the 1P file or its leg variant. There is no finished-race
	 * branch: the only question is whether to load a saved stage, and every other case starts
	 * CarreraUnDia directly.
	 */
	public void abrirMachine(final View pView) {
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("vueltaElegida",3); 
		editor.commit();
		prefs = this.getSharedPreferences(Launcher.parametros, ContextWrapper.MODE_PRIVATE);
		boolean clasicos = prefs.getBoolean("clasicos", false);
		vueltaElegida = prefs.getInt("vueltaElegida", 0);
		if(vueltaElegida==0) prefs = this.getSharedPreferences(Launcher.parametrosV, ContextWrapper.MODE_PRIVATE);
		if(vueltaElegida==1) prefs = this.getSharedPreferences(Launcher.parametrosG, ContextWrapper.MODE_PRIVATE);
		if(vueltaElegida==2) prefs = this.getSharedPreferences(Launcher.parametrosT, ContextWrapper.MODE_PRIVATE);
		// As in abrirMatch, the index-specific file is chosen inline because cargaPrefs handles
		// only indices 0–2.
		if(vueltaElegida==3) if(clasicos) prefs = this.getSharedPreferences(Launcher.parametros1Pleg, ContextWrapper.MODE_PRIVATE); else	prefs = this.getSharedPreferences(Launcher.parametros1P, ContextWrapper.MODE_PRIVATE);
		boolean jugando = prefs.getBoolean("vueltaJugando", false);
		boolean guardadaEtapa = prefs.getBoolean("cargarJugando", false);
		if(jugando || guardadaEtapa){			
				if(guardadaEtapa){
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	
					if (Locale.getDefault().getLanguage().equals("es")) {
						 
						// Setting Dialog Message
						alertDialog.setMessage("¿Cargar etapa guardada?");
						// Setting Dialog Title
						alertDialog.setTitle("Continuar etapa...");
						
					} else {
						// Setting Dialog Message
						alertDialog.setMessage("¿Resume saving stage?");
						// Setting Dialog Title
						alertDialog.setTitle("Load playing stage");
						
					}
					
					// Setting Icon to Dialog
					alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
	
		        // Setting Positive "Yes" Button
					alertDialog.setCancelable(false);
					alertDialog.setPositiveButton("Sí(Yes)", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog,int which) {
		        		SharedPreferences.Editor edit = prefs.edit();
		        		edit.putBoolean("cargarGuardadaPregunta", true);
						edit.commit();
		        		abresiosi1P();
		        	}
		        });
		        
		        // Setting Negative "NO" Button
		        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int which) {
		        		SharedPreferences.Editor edit = prefs.edit();
		        		edit.putBoolean("cargarGuardadaPregunta", false);
		        		edit.putBoolean("cargarJugando", false);						
		        		edit.commit();
		        		abresiosi1P();			
		        		
		        	}
		        });
		        alertDialog.show();
				}else{
					abresiosi1P();
				}
		}else{
			abresiosi1P();
		}
		
	}

	  /**
	   * The editor opens only while a network is active or connecting; offline, a localized toast
	   * is shown instead and nothing starts.
	   */
	  public void abrirEditor(View view) {
		  if(this.isOnline()){
			  startActivity(new Intent(this, EditorActivity.class));
		}
		  else{
			  if (Locale.getDefault().getLanguage().equals("es")) {
				  Toast.makeText(this, "Es necesario estar conectado a internet para usar el editor y para jugar con los cambios realizados. Es por la publicidad, perdón por las molestias", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(this, "It's necessary to be connected to Internet to open the Editor and to play with the changes. The reason is only the advertising. Sorry for inconveniences. ", Toast.LENGTH_LONG).show();
			}
		  
		  }
		}
	  
	  /**
	   * True when the system reports an active network that is connected or still connecting; a
	   * null active network (for example airplane mode) yields false.
	   */
	  public boolean isOnline() {
		    ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo netInfo = cm.getActiveNetworkInfo();
		    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
		            return true;
		    }
		    return false;
		}
	  

	  
	  public void abrirMenu(View view) {
		  startActivity(new Intent(this, MenuHelp.class));
	  }
	  
	  public void abrirSoon(View view) {
		  
		  if (Locale.getDefault().getLanguage().equals("es")) {
			  Toast.makeText(this, "Preparando el nuevo modo tour, juego online, nuevos equipos... en unos días lo iréis teniendo. Dejadnos vuestras críticas/sugerencias y unas estrellas!", Toast.LENGTH_LONG).show();
		  }else{
			  Toast.makeText(this, "Soon new tour mode, game online, new teams... Leave your suggestions and, some stars in the Google Play!", Toast.LENGTH_LONG).show();
		  }
		}


	  public void abrirHow(View view) {
		  if (Locale.getDefault().getLanguage().equals("es")) {
			  Toast.makeText(this, "GANA LA CLASIFICACIÓN DE MONTAÑA, VERDE Y CLARO, LA ETAPA! UTILIZA EL TIRO BANANA PARA HACER UN TIRO FUERTE, ¡CUIDADO CON LOS PINCHAZOS (TE PARAS) Y CON EL TÍO DEL MAZO (2-4 TURNOS 50% MENOS DE FUERZA)! EN METAS 1- 25 PUNTOS , 2 - 18, 3 - 12, 4 -  6, 5 - 1 PUNTO .", Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(this, "WIN IN MOUNTAIN, IN GREEN AND OF COURSE THE STAGE! USE BANANA SHOOT TO EXTRA POWER SHOOT. TAKE CARE WITH FLAT TIRES AND BLACK TILE THAT MAKE YOU BE EXHAUSTED! IN LINES: 1 - 25 POINTS, 2 - 18 , 3 -12, 4 -6, 5 - 1 POINT.", Toast.LENGTH_LONG).show();
		}

	}


	  public void abrirGames(View view) {
		  startActivity(new Intent(this, ChapasGames.class));
	  }


	/**
	 * Swaps the button pair so only sign-out is visible while signed in; onSignInFailed and the
	 * sign-out click do the reverse.
	 */
	@Override
	public void onSignInSucceeded() {
		findViewById(R.id.sign_in_button).setVisibility(View.GONE);
		findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
	}

	   @Override
	    public void onSignInFailed() {
	    	findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
			findViewById(R.id.sign_out_button).setVisibility(View.GONE);
			// After a failed sign-in, the client is disconnected, so the isConnected checks in
			// grabaLogros and onClick skip leaderboard calls until the next successful sign-in.
			getApiClient().disconnect();
	    }

	   public void abrirLogros(){
		   }
	   
	   
	 public void abrirClasificaciones(){
		   }
	   
	   

	   /**
	    * Computes, for each season length 2, 3 and 4, the summed vueltaStatsNToques of the three
	    * current-team race files and of the three leg files. It keeps the lower of the two totals,
	    * stores it in the main file when it beats the stored best, and submits it to the matching
	    * leaderboard if connected.
	    */
	   private void grabaLogros(){
			prefs = this.getSharedPreferences(parametros, ContextWrapper.MODE_PRIVATE);
			int season2 = 0;
			int season3=0;
			int season4=0;
			int season2leg = 0;
			int season3leg=0;
			int season4leg=0;
			
			prefs = this.getSharedPreferences(parametrosVleg, ContextWrapper.MODE_PRIVATE);
		    // A missing key counts as 5000, so any group with a race not yet recorded totals at
		    // least 5000 and cannot pass the "< 5000" test below. For example, V=400, G=450 and T
		    // missing give 5850.
		    season2leg = season2leg + prefs.getInt("vueltaStats2Toques", 5000);
			season3leg = season3leg + prefs.getInt("vueltaStats3Toques", 5000);
			season4leg = season4leg + prefs.getInt("vueltaStats4Toques", 5000);
			
			prefs = this.getSharedPreferences(parametrosGleg, ContextWrapper.MODE_PRIVATE);
		    season2leg = season2leg + prefs.getInt("vueltaStats2Toques", 5000);
			season3leg = season3leg + prefs.getInt("vueltaStats3Toques", 5000);
			season4leg = season4leg + prefs.getInt("vueltaStats4Toques", 5000);
			
			prefs = this.getSharedPreferences(parametrosTleg, ContextWrapper.MODE_PRIVATE);
		    season2leg = season2leg + prefs.getInt("vueltaStats2Toques", 5000);
			season3leg = season3leg + prefs.getInt("vueltaStats3Toques", 5000);
			season4leg = season4leg + prefs.getInt("vueltaStats4Toques", 5000);
			
			prefs = this.getSharedPreferences(parametrosV, ContextWrapper.MODE_PRIVATE);
		    season2 = season2 + prefs.getInt("vueltaStats2Toques", 5000);
			season3 = season3 + prefs.getInt("vueltaStats3Toques", 5000);
			season4 = season4 + prefs.getInt("vueltaStats4Toques", 5000);
			
			prefs = this.getSharedPreferences(parametrosG, ContextWrapper.MODE_PRIVATE);
		    season2 = season2 + prefs.getInt("vueltaStats2Toques", 5000);
			season3 = season3 + prefs.getInt("vueltaStats3Toques", 5000);
			season4 = season4 + prefs.getInt("vueltaStats4Toques", 5000);
			
			prefs = this.getSharedPreferences(parametrosT, ContextWrapper.MODE_PRIVATE);
		    season2 = season2 + prefs.getInt("vueltaStats2Toques", 5000);
			season3 = season3 + prefs.getInt("vueltaStats3Toques", 5000);
			season4 = season4 + prefs.getInt("vueltaStats4Toques", 5000);
			int season2Guardado, season3Guardado, season4Guardado;
			
			prefs = this.getSharedPreferences(parametros, ContextWrapper.MODE_PRIVATE);
			// Stored bests also default to 5000, so the first qualifying total below 5000 is
			// always saved.
			season2Guardado = prefs.getInt("season2Guardado", 5000);
			season3Guardado = prefs.getInt("season3Guardado", 5000);
			season4Guardado = prefs.getInt("season4Guardado", 5000);
			
			// Takes the lower total of the current and legend groups. Example: current 5850,
			// legend 900+800+700=2400 → season2 becomes 2400.
			if(season2 > season2leg) season2 = season2leg;
			if(season3 > season3leg) season3 = season3leg;
			if(season4 > season4leg) season4 = season4leg;
			// After the line above, season2 <= season2leg, so the lower of the two totals can
			// always be recorded. In the example, 1200 <= 15000, 1200 < 5000 and 1200 <
			// 5000 (stored), so 1200 is saved and submitted.
			if(season2<=season2leg && season2<5000 && season2 < season2Guardado) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("season2Guardado", season2); 
				editor.commit();
				// The local best is committed before this check, so a total reached while signed
				// out is stored but not submitted, and it will not be submitted later unless a
				// still-lower total appears.
				if (getApiClient().isConnected())
					   Games.Leaderboards.submitScore(getApiClient(), getString(R.string.season2), season2);
			}
			if(season3 <= season3leg &&  season3<5000 && season3 < season3Guardado){
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("season3Guardado", season3); 
				editor.commit();
				if (getApiClient().isConnected())
					   Games.Leaderboards.submitScore(getApiClient(), getString(R.string.season3), season3);
			}
			if(season4<=season4leg  &&  season4<5000 && season4 < season4Guardado){
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("season4Guardado", season4); 
				editor.commit();
				if (getApiClient().isConnected())
					   Games.Leaderboards.submitScore(getApiClient(), getString(R.string.season4), season4);
			}
	   }
	   public void salir(View view){
		   this.finish();
	   }
	/**
	 * Handles the three buttons registered in onCreate; other views passed here do nothing.
	 */
	public void onClick(View view) {
        if (view.getId() == R.id.sign_in_button) {
                beginUserInitiatedSignIn();
        } else if (view.getId() == R.id.sign_out_button) {
                // sign out.
                signOut();

                // show sign-in button, hide the sign-out button
                findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
                findViewById(R.id.sign_out_button).setVisibility(View.GONE);
               
        } else if (view.getId() == R.id.clasificacion) {
        	 // The leaderboard picker is shown only while the games client is connected; otherwise
        	 // the tap is ignored.
        	 if (getApiClient().isConnected()) {
        		
              // Leaderboard names to show in the dialog
              final CharSequence[] colors = {"Spain+Italy+France 2R", "Spain+Italy+France 3R", "Spain+Italy+France 3R"};
              // Creating and Building the Dialog
              AlertDialog.Builder builder = new AlertDialog.Builder(this);
              builder.setTitle("Select LeaderBoard");
              builder.setItems(colors, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                             
                            // List position maps to season length: 0 → season2, 1 → season3, 2 →
                            // season4 leaderboard id from string resources.
                            switch(which){
                                case 0:
                                	// Each leaderboard screen is opened with request code 2; no
                                	// result handling for it appears in this class.
                                	startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.season2)), 2);
                                    break;
                                case 1:
                                	startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.season3)), 2);
                                    break;
                                case 2:
                                	startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.season4)), 2);
                                    break;
                                
                            }
                        }
                    });
             
              builder.show();
        }
        
        }
  }
	 /**
	  * Returns true exactly once per key: the first call sees the default true and stores false,
	  * and later calls read false. It uses the activity-private getPreferences file, the same one
	  * onCreate uses for the version code.
	  */
	 public boolean isFirstTime(final String pKey) {
			final SharedPreferences prefs = this.getPreferences(Context.MODE_PRIVATE);
			if (prefs.getBoolean(pKey, true)) {
				prefs.edit().putBoolean(pKey, false).commit();
				return true;
			} else {
				return false;
			}
		}
	/**
	 * Reads this package's own versionCode; -1 signals a failed lookup, which onCreate stores and
	 * later compares against like any other version.
	 */
	public int getVersionCode() {
			try {
				final PackageInfo pi = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
				return pi.versionCode;
			} catch (final PackageManager.NameNotFoundException e) {
				Debug.e("Package name not found", e);
				return -1;
			}
		}
	
		
	
}
