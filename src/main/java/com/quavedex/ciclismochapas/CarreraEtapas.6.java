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

/**
 * Game activity for a multi-stage race. It ranks the chapas in the leader, mountain and volantes
 * classifications and loads each stage's background texture.
 */
public class CarreraEtapas extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener{
	
	// texturas de fondo de cada etapa
    
	BitmapTextureAtlas cesped1Texture, cesped2Texture, cesped3Texture , cesped4Texture, cesped5Texture;
	ITextureRegion cesped1TextureRegion, cesped2TextureRegion,	cesped3TextureRegion, cesped4TextureRegion ,cesped5TextureRegion;
	
	BitmapTextureAtlas cesped6Texture, cesped7Texture, cesped8Texture , cesped9Texture, cesped10Texture;
	ITextureRegion cesped6TextureRegion, cesped7TextureRegion,	cesped8TextureRegion, cesped9TextureRegion ,cesped10TextureRegion;
	
	BitmapTextureAtlas cesped11Texture, cesped12Texture, cesped13Texture , cesped14Texture, cesped15Texture;
	ITextureRegion cesped11TextureRegion, cesped12TextureRegion,	cesped13TextureRegion, cesped14TextureRegion ,cesped15TextureRegion;	
	
	BitmapTextureAtlas cesped16Texture, cesped17Texture, cesped18Texture , cesped19Texture, cesped20Texture;
	ITextureRegion cesped16TextureRegion, cesped17TextureRegion,	cesped18TextureRegion, cesped19TextureRegion ,cesped20TextureRegion;
	
	BitmapTextureAtlas cesped21Texture, cesped22Texture;
	ITextureRegion cesped21TextureRegion, cesped22TextureRegion;
	
	// vbles de SharedPreferences
	SharedPreferences prefs;
	/**
	 * equipos times numChapas gives the number of chapas, 12 * 3 = 36. Every loop over ciclista
	 * uses this product.
	 */
	int equipos = 12;
	
	/**
	 * -1 marks an empty podium slot. The ranking methods only replace it when a chapa scored more
	 * than zero.
	 */
	int primero = -1, segundo = -1, tercero = -1;
	int primeroM = -1, segundoM = -1, terceroM = -1;
	int primeroV = -1, segundoV = -1, terceroV = -1;
	int toquesPrimero = 0;
	/**
	 * indiceClasi is the offset from the end of the sorted list where the mountain and volantes
	 * podiums are read.
	 */
	int indiceClasi = 0;
	
	private int numChapas = 3;
	
	
	/**
	 * ciclista must hold at least numChapas * equipos non-null entries before any ranking method
	 * runs.
	 */
	Jugador ciclista[];
	
	boolean chapaAcabo[];
	
	/**
	 * Ranks all numChapas * equipos chapas by comparaCRIParcial and stores the result in
	 * posicionVolantes. The podium is taken from getTiros(), not from the volantes points.
	 */
	private void rellenarPosicionesCRIParcial()
	{		
		// montamos un listado con todas las chapas
		List<Jugador> listadoApoyo = new ArrayList<Jugador>();
		Jugador jug;
		int i;
		
		for (i = 0; i < numChapas * equipos; i++)
		{
			jug = new Jugador(false, 0,  -1);
			jug = ciclista[i];
		
			//	añadimos al listado auxiliar			
			listadoApoyo.add(jug);
		}	
		
		int tamano = listadoApoyo.size();

		
		for (i = (tamano-1); i > -1; i--)
		{
			Jugador jugj = listadoApoyo.get(i);
			
			System.out.println("Jugador INDEX: " + jugj.getIndex() + ", posVolantes: " +jugj.getPosicionVolantes() + " puntos" + jugj.getPuntosVolantesString());
		}
		
		System.out.println("ordenamos");
		
		Collections.sort(listadoApoyo, new comparaCRIParcial());	
		
		for (int k = (listadoApoyo.size()-1); k >=0; k--)
		{
			Jugador jugj = listadoApoyo.get(k);
			
			System.out.println("Jugador INDEX: " + jugj.getIndex() + ", posVolantes: " +jugj.getPosicionVolantes() + " puntos" + jugj.getPuntosVolantesString());
		}
		
		// The end of the sorted list is taken as first place, so the three podium reads walk back
		// from tamano-1. Only a chapa with more than zero tiros is recorded; otherwise primeroV,
		// segundoV and terceroV keep their earlier value, which starts at -1.
		if (listadoApoyo.get(tamano-1).getTiros() > 0)
			primeroV = listadoApoyo.get(tamano - 1).getIndex();

		if (tamano > 1 && listadoApoyo.get(tamano-2).getTiros() > 0)
			segundoV = listadoApoyo.get(tamano - 2).getIndex();

		if (tamano > 2 && listadoApoyo.get(tamano-3).getTiros() > 0)
			terceroV = listadoApoyo.get(tamano - 3).getIndex();
		
		int posicion = 1;
		int posReal = 1;
		
		System.out.println("PrimeroV: " + primeroV);
		System.out.println("SegundoV: " + segundoV);
		System.out.println("TerceroV: " + terceroV);
		
		// ahora a la inversa
		for (i= (listadoApoyo.size()-1); i >=0 ; i--)
		{
			Jugador jugj = listadoApoyo.get(i);
			
			// The list holds the same objects as ciclista, so the position is written back by
			// matching getIndex(). Every entry that shares that index gets the same position.
			for (int h=0; h < numChapas * equipos;h++)
			{
				if (jugj.getIndex() == ciclista[h].getIndex())
				{
					ciclista[h].setPosicionVolantes(posicion);		
				}
			}
			
			// Positions use shared ranking: tied chapas get the same place and the next different
			// score jumps to its real rank. For example, scores 10, 10, 7 from the end give
			// positions 1, 1, 3.
			if (i > 0)
			{
				Jugador jugj2 = listadoApoyo.get(i-1);
				
				if (jugj.getTiros() == jugj2.getTiros())
				{
					// mantenemos posición, ya que puntuan igual
					posReal++;	
				}
				else
				{
					posReal++;
					posicion= posReal;
				}
			}
			
		}
				
	}
	
	/**
	 * Ranks only the chapas whose chapaAcabo flag is set and stores their place in posicionLider.
	 * It also records the leader's tiros in toquesPrimero.
	 */
	private void rellenarPosicionesLiderCRI(boolean asignaPrimeros)
	{		
		// montamos un listado de chapas que hayan finalizado el Contrarreloj
		List<Jugador> listadoApoyo = new ArrayList<Jugador>();
		Jugador jug;
		int i;
		
		// chapaAcabo must have at least numChapas * equipos entries, with the same indexing as
		// ciclista.
		for (i = 0; i < numChapas * equipos; i++)
		{
			jug = new Jugador(false, 0,  -1);
			jug = ciclista[i];
			
			if (chapaAcabo[i])
			{	//	añadimos al listado auxiliar			
				listadoApoyo.add(jug);
			}
		}	
		
		
		int tamano = listadoApoyo.size();

		
		for (i = (tamano-1); i > -1; i--)
		{
			Jugador jugj = listadoApoyo.get(i);
			
			System.out.println("Jugador INDEX: " + jugj.getIndex() + ", posMountain: " +jugj.getPosicionMountain() + " puntos" + jugj.getPuntosMountainString());
		}
		
		System.out.println("ordenamos");
		
		Collections.sort(listadoApoyo, new comparaLider());	
		
		for (int k = (listadoApoyo.size()-1); k >=0; k--)
		{
			Jugador jugj = listadoApoyo.get(k);
			
			System.out.println("Jugador INDEX: " + jugj.getIndex() + ", posMountain: " +jugj.getPosicionMountain() + " puntos" + jugj.getPuntosMountainString());
		}
		
		// At least one chapa must have finished. An empty list makes get(-1) throw here, and again
		// at toquesPrimero.
		if (listadoApoyo.get(tamano-1).getTiros() > 0)
			primero = listadoApoyo.get(tamano - 1).getIndex();

		if (tamano > 1 && listadoApoyo.get(tamano-2).getTiros() > 0)
			segundo = listadoApoyo.get(tamano - 2).getIndex();

		if (tamano > 2 && listadoApoyo.get(tamano-3).getTiros() > 0)
			tercero = listadoApoyo.get(tamano - 3).getIndex();
		
		System.out.println("Primero: " + primero);
		System.out.println("Segundo: " + segundo);
		System.out.println("Tercero: " + tercero);
		
		int posicion = 1;
		int posReal = 1;
		
		// ahora a la inversa
		for (i= (listadoApoyo.size()-1); i >=0 ; i--)
		{
			Jugador jugj = listadoApoyo.get(i);
			
			for (int h=0; h < numChapas * equipos;h++)
			{
				if (jugj.getIndex() == ciclista[h].getIndex())
				{
					ciclista[h].setPosicionLider(posicion);
				}
			}
			
			if (i > 0)
			{
				Jugador jugj2 = listadoApoyo.get(i-1);
				
				if (jugj.getTiros() == jugj2.getTiros())
				{
					// mantenemos posición, ya que puntuan igual
					posReal++;	
				}
				else
				{
					posReal++;
					posicion= posReal;
				}
			}
			
		}
				
		// toquesPrimero always takes the tiros of the last sorted chapa, even when that value is 0
		// and primero was left unset.
		toquesPrimero = listadoApoyo.get(tamano-1).getTiros();
		
		// This branch reads three entries, so at least three chapas must have finished. With
		// fewer, get(tamano - 3) throws before anything is committed.
		if (asignaPrimeros)
		{	// guardamos los nombres de los tres primeros (1, 2 y 3)
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("vueltaPrimeroEtapa", listadoApoyo.get(tamano - 1).getNombre());
			editor.putString("vueltaSegundoEtapa", listadoApoyo.get(tamano - 2).getNombre());
			editor.putString("vueltaTerceroEtapa", listadoApoyo.get(tamano - 3).getNombre());
			
			// commit() writes synchronously, so the three names are stored before this method
			// returns.
			editor.commit();
		}	
	}
	
	/**
	 * Ranks all chapas by comparaMountain and stores posicionMountain. The podium is picked from
	 * an offset indiceClasi back from the end of the list.
	 */
	private void rellenarPosicionesMountain()
	{		
		// montamos un listado con todas las chapas
		List<Jugador> listadoApoyo = new ArrayList<Jugador>();
		Jugador jug;
		int i;
		
		for (i = 0; i < numChapas * equipos; i++)
		{
			jug = new Jugador(false, 0,  -1);
			jug = ciclista[i];
		
			//	añadimos al listado auxiliar			
			listadoApoyo.add(jug);
		}	
		
		int tamano = listadoApoyo.size();

		
		for (i = (tamano-1); i > -1; i--)
		{
			Jugador jugj = listadoApoyo.get(i);
			
			System.out.println("Jugador INDEX: " + jugj.getIndex() + ", posMountain: " +jugj.getPosicionMountain() + " puntos" + jugj.getPuntosMountainString());
		}
		
		System.out.println("ordenamos");
		
		Collections.sort(listadoApoyo, new comparaMountain());
		
		for (int k = (listadoApoyo.size()-1); k >=0; k--)
		{
			Jugador jugj = listadoApoyo.get(k);
			
			System.out.println("Jugador INDEX: " + jugj.getIndex() + ", posMountain: " +jugj.getPosicionMountain() + " puntos" + jugj.getPuntosMountainString());
		}
		
		int posicion = 1;
		int posReal = 1;
		
		// sólo cuentan chapas con >0 puntos en la Clasi de la Montaña
		if (tamano > 10)
		{
			// A podium slot goes to -1 when that chapa has no mountain points, so chapas with zero
			// points never appear as leaders.
			if (listadoApoyo.get(tamano-indiceClasi-1).getPuntosMountain() > 0)
				primeroM = listadoApoyo.get(tamano-indiceClasi - 1).getIndex();
			else
				primeroM = -1;
			
			if (listadoApoyo.get(tamano-indiceClasi-2).getPuntosMountain() > 0)
				segundoM = listadoApoyo.get(tamano-indiceClasi - 2).getIndex();
			else
				segundoM = -1;
			
			if (listadoApoyo.get(tamano-indiceClasi-3).getPuntosMountain() > 0)
				terceroM = listadoApoyo.get(tamano-indiceClasi - 3).getIndex();
			else
				terceroM = -1;
		}
			
		System.out.println("PrimeroM: " + primeroM);
		System.out.println("SegundoM: " + segundoM);
		System.out.println("TerceroM: " + terceroM);
		
		// ahora a la inversa
		for (i= (listadoApoyo.size()-1); i >=0 ; i--)
		{
			Jugador jugj = listadoApoyo.get(i);
			
			for (int h=0; h < numChapas * equipos;h++)
			{
				if (jugj.getIndex() == ciclista[h].getIndex())
				{
					ciclista[h].setPosicionMountain(posicion);		
				}
			}
			
			if (i > 0)
			{
				Jugador jugj2 = listadoApoyo.get(i-1);
				
				if (jugj.getPuntosMountain() == jugj2.getPuntosMountain())
				{
					// mantenemos posición, ya que puntuan igual
					posReal++;	
				}
				else
				{
					posReal++;
					posicion= posReal;
				}
			}
			
		}
		
		// si la posicion sigue siendo 1 (todos empatados) ponemos todos los posicionMountain a -1
		if (posicion == 1)
		{
			for (int q=0; q < numChapas * equipos;q++)
			{
				ciclista[q].setPosicionMountain(-1);
			}	
		}
	}
	
	/**
	 * Same ranking as the mountain classification, but it uses volantes points and stores
	 * posicionVolantes.
	 */
	private void rellenarPosicionesVolantes()
	{		
		// montamos un listado con todas las chapas
		List<Jugador> listadoApoyo = new ArrayList<Jugador>();
		Jugador jug;
		int i;
		
		for (i = 0; i < numChapas * equipos; i++)
		{
			jug = new Jugador(false, 0,  -1);
			jug = ciclista[i];
		
			//	añadimos al listado auxiliar			
			listadoApoyo.add(jug);
		}	
		
		int tamano = listadoApoyo.size();

		
		for (i = (tamano-1); i > -1; i--)
		{
			Jugador jugj = listadoApoyo.get(i);
			
			System.out.println("Jugador INDEX: " + jugj.getIndex() + ", posVolantes: " +jugj.getPosicionVolantes() + " puntos" + jugj.getPuntosVolantesString());
		}
		
		System.out.println("ordenamos");
		
		Collections.sort(listadoApoyo, new comparaVolantes());	
		
		for (int k = (listadoApoyo.size()-1); k >=0; k--)
		{
			Jugador jugj = listadoApoyo.get(k);
			
			System.out.println("Jugador INDEX: " + jugj.getIndex() + ", posVolantes: " +jugj.getPosicionVolantes() + " puntos" + jugj.getPuntosVolantesString());
		}
		
		// sólo cuentan chapas con >0 puntos en la Clasi de Volantes
		if (tamano > 10)
		{
			if (listadoApoyo.get(tamano-indiceClasi - 1).getPuntosVolantes() > 0)
				primeroV	= listadoApoyo.get(tamano-indiceClasi - 1).getIndex();		
			else
				primeroV = -1;
			
			if (listadoApoyo.get(tamano-indiceClasi - 2).getPuntosVolantes() > 0)
				segundoV = listadoApoyo.get(tamano-indiceClasi - 2).getIndex();
			else
				segundoV = -1;
			
			if (listadoApoyo.get(tamano-indiceClasi - 3).getPuntosVolantes() > 0)
				terceroV = listadoApoyo.get(tamano-indiceClasi - 3).getIndex();
			else
				terceroV = -1;
		}
			
		int posicion = 1;
		int posReal = 1;
		
		System.out.println("PrimeroV: " + primeroV);
		System.out.println("SegundoV: " + segundoV);
		System.out.println("TerceroV: " + terceroV);
		
		// ahora a la inversa
		for (i= (listadoApoyo.size()-1); i >=0 ; i--)
		{
			Jugador jugj = listadoApoyo.get(i);
			
			for (int h=0; h < numChapas * equipos;h++)
			{
				if (jugj.getIndex() == ciclista[h].getIndex())
				{
					ciclista[h].setPosicionVolantes(posicion);		
				}
			}
			
			if (i > 0)
			{
				Jugador jugj2 = listadoApoyo.get(i-1);
				
				if (jugj.getPuntosVolantes() == jugj2.getPuntosVolantes())
				{
					// mantenemos posición, ya que puntuan igual
					posReal++;	
				}
				else
				{
					posReal++;
					posicion= posReal;
				}
			}
			
		}
		
		// si la posicion sigue siendo 1 (todos empatados) ponemos todos los posicionVolantes a -1
		if (posicion == 1)
		{
			for (int q=0; q < numChapas * equipos;q++)
			{
				ciclista[q].setPosicionVolantes(-1);
			}	
		}
		
	}
	
	// función para arrancar el cesped
	@SuppressWarnings("deprecation")
	private void arrancaCespedes(int etapa) {
		// Only the background for the given etapa is created and loaded. Values outside 1 to 22
		// load nothing and leave every region null.
		switch (etapa) {
		case 1:
			// The atlas must be at least as large as the image placed at 0,0. Stages 1 to 3 use
			// 2000x600, 4 and 10 onwards use 1000x1000, and 5 to 9 use 2000x1200.
			this.cesped1Texture = new BitmapTextureAtlas(this.getTextureManager(), 2000, 600, TextureOptions.BILINEAR);	
			this.cesped1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cesped1Texture, this, "circuito1.png", 0, 0);
			// The region can only be drawn after load() hands the atlas to the texture manager.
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
		}

	}

}
