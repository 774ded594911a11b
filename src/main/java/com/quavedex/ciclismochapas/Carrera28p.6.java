package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class Carrera28p extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {

	BitmapTextureAtlas cesped23Texture;
	ITextureRegion cesped23TextureRegion;
	BitmapTextureAtlas cesped24Texture;
	ITextureRegion cesped24TextureRegion;
	BitmapTextureAtlas cesped15Texture;
	ITextureRegion cesped15TextureRegion;
	BitmapTextureAtlas cesped16Texture;
	ITextureRegion cesped16TextureRegion;
	BitmapTextureAtlas cesped17Texture;
	ITextureRegion cesped17TextureRegion;
	BitmapTextureAtlas cesped18Texture;
	ITextureRegion cesped18TextureRegion;
	BitmapTextureAtlas cesped19Texture;
	ITextureRegion cesped19TextureRegion;
	BitmapTextureAtlas cesped20Texture;
	ITextureRegion cesped20TextureRegion;
	BitmapTextureAtlas cesped21Texture;
	ITextureRegion cesped21TextureRegion;
	BitmapTextureAtlas cesped22Texture;
	ITextureRegion cesped22TextureRegion;
	BitmapTextureAtlas cesped1Texture;
	ITextureRegion cesped1TextureRegion;
	BitmapTextureAtlas cesped2Texture;
	ITextureRegion cesped2TextureRegion;
	BitmapTextureAtlas cesped3Texture;
	ITextureRegion cesped3TextureRegion;
	BitmapTextureAtlas cesped4Texture;
	ITextureRegion cesped4TextureRegion;
	BitmapTextureAtlas cesped5Texture;
	ITextureRegion cesped5TextureRegion;
	BitmapTextureAtlas cesped6Texture;
	ITextureRegion cesped6TextureRegion;
	BitmapTextureAtlas cesped7Texture;
	ITextureRegion cesped7TextureRegion;
	BitmapTextureAtlas cesped8Texture;
	ITextureRegion cesped8TextureRegion;
	BitmapTextureAtlas cesped9Texture;
	ITextureRegion cesped9TextureRegion;
	BitmapTextureAtlas cesped10Texture;
	ITextureRegion cesped10TextureRegion;
	BitmapTextureAtlas cesped11Texture;
	ITextureRegion cesped11TextureRegion;
	BitmapTextureAtlas cesped12Texture;
	ITextureRegion cesped12TextureRegion;
	BitmapTextureAtlas cesped13Texture;
	ITextureRegion cesped13TextureRegion;
	BitmapTextureAtlas cesped14Texture;
	ITextureRegion cesped14TextureRegion;

	/**
	 * Every ranking method indexes this array from 0 to numChapas * equipos - 1, so it must hold
	 * at least that many riders. chapaAcabo must be the same length.
	 */
	Jugador ciclista[];
	boolean chapaAcabo[];
	SharedPreferences prefs;
	/**
	 * With these defaults there are 8 times 3, so 24 riders are ranked.
	 */
	int equipos = 8;
	private int numChapas = 3;
	/**
	 * A value of -1 means no rider holds the place. The ranking methods overwrite these only when
	 * a rider qualifies, so stale values survive a call that finds no qualifier.
	 */
	int primero = -1, segundo = -1, tercero = -1; // Para comprobar quién ganó
													// la etapa
	int primeroM = -1, segundoM = -1, terceroM = -1; // Para comprobar quién
														// tiene el puesto 1 en
														// mountain
	int primeroV = -1, segundoV = -1, terceroV = -1; // Para comprobar quién
														// tiene el puesto 1 en
														// volantes
	int toquesPrimero = 0;
	/**
	 * Ranks all numChapas * equipos riders by comparaCRIParcial. Ties are decided by getTiros, and
	 * the result goes into the volantes position and the primeroV, segundoV and terceroV slots.
	 * The array must hold at least that many riders.
	 */
	private void rellenarPosicionesCRIParcial() {

		List<Jugador> listaParcialesCRI = new ArrayList<Jugador>();
		for (int i = 0; i < numChapas * equipos; i++) {
			Jugador jug = new Jugador(false, 0, -1);
			jug = ciclista[i];
			listaParcialesCRI.add(jug);
		}
		int parciales = listaParcialesCRI.size();

		for (int i = parciales - 1; i > -1; i--) {
			Jugador jug = listaParcialesCRI.get(i);
			System.out.println("Jugador INDEX: " + jug.getIndex() + ", posVolantes: " + jug.getPosicionVolantes() + " puntos" + jug.getPuntosVolantesString());
		}

		System.out.println("ordenamos");
		Collections.sort(listaParcialesCRI, new comparaCRIParcial());

		for (int i = listaParcialesCRI.size() - 1; i > 0; i--) {

			Jugador jug = listaParcialesCRI.get(i);
			System.out.println("Jugador INDEX: " + jug.getIndex() + ", posVolantes: " + jug.getPosicionVolantes() + " puntos" + jug.getPuntosVolantesString());

		}

		// These primeroV, segundoV and terceroV assignments are guarded by list size and by
		// getTiros being greater than zero. A slot that fails its check keeps its previous value.
		if (listaParcialesCRI.get(parciales - 1).getTiros() > 0)
			primeroV = listaParcialesCRI.get(parciales - 1).getIndex();
		if ((parciales > 1) && (listaParcialesCRI.get(parciales - 2).getTiros() > 0))
			segundoV = listaParcialesCRI.get(parciales - 2).getIndex();
		if ((parciales > 2) && (listaParcialesCRI.get(parciales - 3).getTiros() > 0))
			terceroV = listaParcialesCRI.get(parciales - 3).getIndex();

		// asignamos posiciones en volantes
		int posReal = 1, posicion = 1;
		System.out.println("PrimeroV: " + primeroV);
		System.out.println("SegundoV: " + segundoV);
		System.out.println("TerceroV: " + terceroV);
		// This uses the same shared-rank scheme as the other rankings. Equal tiros keep the same
		// position, and posReal counts every rider so the next distinct value jumps past the tie.
		for (int i = listaParcialesCRI.size() - 1; i >= 0; i--) {
			Jugador jug = listaParcialesCRI.get(i);
			for (int h = 0; h < numChapas * equipos; h++) {

				if (jug.getIndex() == ciclista[h].getIndex()) {
					ciclista[h].setPosicionVolantes(posicion);
				}
			}
			if (i > 0) {
				Jugador jug2 = listaParcialesCRI.get(i - 1);
				if (jug.getTiros() == jug2.getTiros()) {
					posReal++;
				} else {
					posReal++;
					posicion = posReal;
				}

			}

		}

	}
	/**
	 * Ranks only the riders whose chapaAcabo flag is set and writes the result into
	 * setPosicionLider. The caller must ensure at least one rider has finished, because the leader
	 * is read from the last list slot. When asignaPrimeros is true, at least three must have
	 * finished, because the top three names are stored.
	 */
	private void rellenarPosicionesLiderCRI(boolean asignaPrimeros) {

		List<Jugador> listaLider = new ArrayList<Jugador>();
		for (int i = 0; i < numChapas * equipos; i++) {
			Jugador jug = new Jugador(false, 0, -1);
			jug = ciclista[i];
			if (chapaAcabo[i])
				listaLider.add(jug);
		}
		int leaders = listaLider.size();

		for (int i = leaders - 1; i > -1; i--) {
			Jugador jug = listaLider.get(i);
			System.out.println("Jugador INDEX: " + jug.getIndex() + ", posMountain: " + jug.getPosicionMountain() + " puntos" + jug.getPuntosMountainString());
		}

		System.out.println("ordenamos");
		// Everything after this treats the last element of the sorted list as the best. The leader
		// is at leaders - 1, second at leaders - 2, and so on. The ranking loops therefore walk
		// from the end towards index 0.
		Collections.sort(listaLider, new comparaLider());

		for (int i = listaLider.size() - 1; i >= 0; i--) {

			Jugador jug = listaLider.get(i);
			System.out.println("Jugador INDEX: " + jug.getIndex() + ", posMountain: " + jug.getPosicionMountain() + " puntos" + jug.getPuntosMountainString());

		}

		// A podium slot is filled only if that rider has more than zero tiros. Otherwise primero,
		// segundo or tercero keeps its earlier value, which starts at -1.
		if (listaLider.get(leaders - 1).getTiros() > 0)
			primero = listaLider.get(leaders - 1).getIndex();
		if ((leaders > 1) && (listaLider.get(leaders - 2).getTiros() > 0))
			segundo = listaLider.get(leaders - 2).getIndex();
		if ((leaders > 2) && (listaLider.get(leaders - 3).getTiros() > 0))
			tercero = listaLider.get(leaders - 3).getIndex();

		System.out.println("Primero: " + primero);
		System.out.println("Segundo: " + segundo);
		System.out.println("Tercero: " + tercero);
		// asignamos posiciones de líder
		int posReal = 1, posicion = 1;
		// Tied riders share a position, and the next distinct value skips ahead by the number of
		// riders tied. For example, tiros ordered 5, 5, 3 from the end give positions 1, 1, 3.
		for (int i = listaLider.size() - 1; i >= 0; i--) {
			Jugador jug = listaLider.get(i);
			// The result is written back through ciclista[] by matching getIndex. This works
			// because the list holds the same Jugador objects, in any order after sorting.
			for (int h = 0; h < numChapas * equipos; h++) {

				if (jug.getIndex() == ciclista[h].getIndex()) {
					ciclista[h].setPosicionLider(posicion);
				}
			}
			if (i > 0) {
				Jugador jug2 = listaLider.get(i - 1);
				if (jug.getTiros() == jug2.getTiros()) {
					posReal++;
				} else {
					posReal++;
					posicion = posReal;
				}

			}

		}
		// Kept as the leader's tiros, read from the top of the sorted list of finished riders.
		toquesPrimero = listaLider.get(leaders - 1).getTiros();
		if (asignaPrimeros) {
			// The top three names are saved under fixed keys with commit(), which writes
			// synchronously before the method returns.
			SharedPreferences.Editor prefEditor = prefs.edit();
			prefEditor.putString("vueltaPrimeroEtapa", listaLider.get(leaders - 1).getNombre());
			prefEditor.putString("vueltaSegundoEtapa", listaLider.get(leaders - 2).getNombre());
			prefEditor.putString("vueltaTerceroEtapa", listaLider.get(leaders - 3).getNombre());
			prefEditor.commit();
		}

	}
	/**
	 * Ranks every rider by comparaMountain and mountain points. It also fills primeroM, segundoM
	 * and terceroM with riders who have positive points. The three lookups assume at least three
	 * riders.
	 */
	private void rellenarPosicionesMountain() {

		List<Jugador> listaMountain = new ArrayList<Jugador>();
		for (int i = 0; i < numChapas * equipos; i++) {
			Jugador jug = new Jugador(false, 0, -1);
			jug = ciclista[i];
			listaMountain.add(jug);
		}
		int mountain = listaMountain.size();

		for (int i = mountain - 1; i > -1; i--) {
			Jugador jug = listaMountain.get(i);
			System.out.println("Jugador INDEX: " + jug.getIndex() + ", posMountain: " + jug.getPosicionMountain() + " puntos" + jug.getPuntosMountainString());
		}

		System.out.println("ordenamos");
		Collections.sort(listaMountain, new comparaMountain());

		for (int i = listaMountain.size() - 1; i > 0; i--) {

			Jugador jug = listaMountain.get(i);
			System.out.println("Jugador INDEX: " + jug.getIndex() + ", posMountain: " + jug.getPosicionMountain() + " puntos" + jug.getPuntosMountainString());

		}

		// asignamos posiciones en mountain
		int posReal = 1, posicion = 1;
		// A podium slot is taken only with more than zero mountain points. An unset slot keeps -1
		// or its last value.
		if (listaMountain.get(mountain - 1).getPuntosMountain() > 0)
			primeroM = listaMountain.get(mountain - 1).getIndex();
		if (listaMountain.get(mountain - 2).getPuntosMountain() > 0)
			segundoM = listaMountain.get(mountain - 2).getIndex();
		if (listaMountain.get(mountain - 3).getPuntosMountain() > 0)
			terceroM = listaMountain.get(mountain - 3).getIndex();

		System.out.println("PrimeroM: " + primeroM);
		System.out.println("SegundoM: " + segundoM);
		System.out.println("TerceroM: " + terceroM);
		// Equal mountain points give the same position. For example, points 8, 8, 4, 0 from the
		// end give positions 1, 1, 3, 4.
		for (int i = listaMountain.size() - 1; i >= 0; i--) {
			Jugador jug = listaMountain.get(i);
			for (int h = 0; h < numChapas * equipos; h++) {

				if (jug.getIndex() == ciclista[h].getIndex()) {
					ciclista[h].setPosicionMountain(posicion);
				}
			}
			if (i > 0) {
				Jugador jug2 = listaMountain.get(i - 1);
				if (jug.getPuntosMountain() == jug2.getPuntosMountain()) {
					posReal++;
				} else {
					posReal++;
					posicion = posReal;
				}

			}

		}
		// posicion is still 1 after the loop only when every adjacent pair compared equal, so all
		// riders have the same points. This includes the case where nobody has scored yet. Every
		// rider is then marked -1 instead of all being shown as first.
		if (posicion == 1)
			for (int h = 0; h < numChapas * equipos; h++) {
				ciclista[h].setPosicionMountain(-1);

			}

	}
	/**
	 * Same procedure as the mountain ranking, but using volantes points, comparaVolantes and the
	 * primeroV, segundoV and terceroV slots. At least three riders are assumed.
	 */
	private void rellenarPosicionesVolantes() {

		List<Jugador> listaVolantes = new ArrayList<Jugador>();
		for (int i = 0; i < numChapas * equipos; i++) {
			Jugador jug = new Jugador(false, 0, -1);
			jug = ciclista[i];
			listaVolantes.add(jug);
		}
		int volantes = listaVolantes.size();

		for (int i = volantes - 1; i > -1; i--) {
			Jugador jug = listaVolantes.get(i);
			System.out.println("Jugador INDEX: " + jug.getIndex() + ", posVolantes: " + jug.getPosicionVolantes() + " puntos" + jug.getPuntosVolantesString());
		}

		System.out.println("ordenamos");
		Collections.sort(listaVolantes, new comparaVolantes());

		for (int i = listaVolantes.size() - 1; i > 0; i--) {

			Jugador jug = listaVolantes.get(i);
			System.out.println("Jugador INDEX: " + jug.getIndex() + ", posVolantes: " + jug.getPosicionVolantes() + " puntos" + jug.getPuntosVolantesString());

		}

		// A slot is filled only when that rider has positive volantes points. Otherwise the
		// earlier value is kept.
		if (listaVolantes.get(volantes - 1).getPuntosVolantes() > 0)
			primeroV = listaVolantes.get(volantes - 1).getIndex();
		if (listaVolantes.get(volantes - 2).getPuntosVolantes() > 0)
			segundoV = listaVolantes.get(volantes - 2).getIndex();
		if (listaVolantes.get(volantes - 3).getPuntosVolantes() > 0)
			terceroV = listaVolantes.get(volantes - 3).getIndex();

		// asignamos posiciones en volantes
		int posReal = 1, posicion = 1;
		System.out.println("PrimeroV: " + primeroV);
		System.out.println("SegundoV: " + segundoV);
		System.out.println("TerceroV: " + terceroV);
		// Ties share a position. For example, points 6, 3, 3 from the end give positions 1, 2, 2.
		for (int i = listaVolantes.size() - 1; i >= 0; i--) {
			Jugador jug = listaVolantes.get(i);
			for (int h = 0; h < numChapas * equipos; h++) {

				if (jug.getIndex() == ciclista[h].getIndex()) {
					ciclista[h].setPosicionVolantes(posicion);
				}
			}
			if (i > 0) {
				Jugador jug2 = listaVolantes.get(i - 1);
				if (jug.getPuntosVolantes() == jug2.getPuntosVolantes()) {
					posReal++;
				} else {
					posReal++;
					posicion = posReal;
				}

			}

		}
		// If all riders ended level, for example all with zero volantes points, nobody is ranked
		// and every position becomes -1.
		if (posicion == 1)
			for (int h = 0; h < numChapas * equipos; h++) {
				ciclista[h].setPosicionVolantes(-1);

			}

	}

	/**
	 * Loads only the circuit background selected by cuenta, so just one large texture sits in
	 * memory. Values outside 1 to 24 load nothing and leave every cesped texture field null. Each
	 * atlas size must be at least the size of its PNG, because the image is placed at 0, 0.
	 */
	private void arrancaCespedes(int cuenta) {
		switch (cuenta) {
		case 1:
			this.cesped1Texture = new BitmapTextureAtlas(this.getTextureManager(), 2000, 600, TextureOptions.BILINEAR);
			this.cesped1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped1Texture, this, "circuito1.png", 0, 0);
			this.cesped1Texture.load();
			break;
		case 2:
			this.cesped2Texture = new BitmapTextureAtlas(this.getTextureManager(), 2000, 600, TextureOptions.BILINEAR);
			this.cesped2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped2Texture, this, "circuito2.png", 0, 0);
			this.cesped2Texture.load();
			break;
		case 3:
			this.cesped3Texture = new BitmapTextureAtlas(this.getTextureManager(), 2000, 600, TextureOptions.BILINEAR);
			this.cesped3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped3Texture, this, "circuito3.png", 0, 0);
			this.cesped3Texture.load();
			break;

		case 4:
			// Circuit 4 and cases 10 to 24 use a 1000 by 1000 atlas. Cases 1 to 3 use 2000 by 600,
			// and cases 5 to 9 use 2000 by 1200.
			this.cesped4Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped4Texture, this, "circuito4.png", 0, 0);
			this.cesped4Texture.load();
			break;
		case 5:
			this.cesped5Texture = new BitmapTextureAtlas(this.getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
			this.cesped5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped5Texture, this, "circuito5.png", 0, 0);
			this.cesped5Texture.load();
			break;
		case 6:
			this.cesped6Texture = new BitmapTextureAtlas(this.getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
			this.cesped6TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped6Texture, this, "circuito6.png", 0, 0);
			this.cesped6Texture.load();
			break;

		case 7:
			this.cesped7Texture = new BitmapTextureAtlas(this.getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
			this.cesped7TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped7Texture, this, "circuito7.png", 0, 0);
			this.cesped7Texture.load();
			break;
		case 8:
			this.cesped8Texture = new BitmapTextureAtlas(this.getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
			this.cesped8TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped8Texture, this, "circuito8.png", 0, 0);
			this.cesped8Texture.load();
			break;
		case 9:
			this.cesped9Texture = new BitmapTextureAtlas(this.getTextureManager(), 2000, 1200, TextureOptions.BILINEAR);
			this.cesped9TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped9Texture, this, "circuito9.png", 0, 0);
			this.cesped9Texture.load();
			break;

		case 10:
			this.cesped10Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			// Cases 10 to 14 load the circuitoita images, 15 to 22 the tour images, and 23 and 24
			// the clasicas images.
			this.cesped10TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped10Texture, this, "circuitoita1mil.png", 0, 0);
			this.cesped10Texture.load();
			break;

		case 11:
			this.cesped11Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped11TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped11Texture, this, "circuitoita2mil.png", 0, 0);
			this.cesped11Texture.load();
			break;

		case 12:
			this.cesped12Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped12TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped12Texture, this, "circuitoita3mil.png", 0, 0);
			this.cesped12Texture.load();
			break;

		case 13:
			this.cesped13Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped13TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped13Texture, this, "circuitoita4mil.png", 0, 0);
			this.cesped13Texture.load();
			break;
		case 14:
			this.cesped14Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped14TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped14Texture, this, "circuitoita5mil.png", 0, 0);
			this.cesped14Texture.load();
			break;
		case 15:
			this.cesped15Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped15TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped15Texture, this, "tour1.png", 0, 0);
			this.cesped15Texture.load();
			break;

		case 16:
			this.cesped16Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped16TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped16Texture, this, "tour2.png", 0, 0);
			this.cesped16Texture.load();
			break;

		case 17:
			this.cesped17Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped17TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped17Texture, this, "tour3.png", 0, 0);
			this.cesped17Texture.load();
			break;

		case 18:
			this.cesped18Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped18TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped18Texture, this, "tour4.png", 0, 0);
			this.cesped18Texture.load();
			break;
		case 19:
			this.cesped19Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped19TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped19Texture, this, "tour5.png", 0, 0);
			this.cesped19Texture.load();
			break;
		case 20:
			this.cesped20Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped20TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped20Texture, this, "tour6.png", 0, 0);
			this.cesped20Texture.load();
			break;

		case 21:
			this.cesped21Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped21TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped21Texture, this, "tour7.png", 0, 0);
			this.cesped21Texture.load();
			break;

		case 22:
			this.cesped22Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped22TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped22Texture, this, "tour8.png", 0, 0);
			this.cesped22Texture.load();
			break;
		case 23:

			this.cesped23Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped23TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped23Texture, this, "clasicas1.png", 0, 0);
			this.cesped23Texture.load();
			break;
		case 24:

			this.cesped24Texture = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
			this.cesped24TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped24Texture, this, "clasicas2.png", 0, 0);
			this.cesped24Texture.load();
			break;
		}
	}

}
