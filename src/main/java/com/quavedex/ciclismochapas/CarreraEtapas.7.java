package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;
import java.util.Locale;
import java.util.Random;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;

public class CarreraEtapas extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener{
	
	Coche coche;
	private AnimatedSprite chapa[];
	Sprite objetos[];
	int objetoPos[];
	int objetoTipo[];
	boolean objetoTocado[];
	int numObjetos;
	private Rectangle rectHerido;
	Etapas etapa;
	Club club[];
	Jugador ciclista[];
	int chapaSelect = 2;
	int chapaSelectPlay = 0;
	int ciclistasSelect[][];
	private AnimatedSprite chapaHud[];
	private AnimatedSprite selectorCiclista;
	private AnimatedSprite selectorCiclista2;
	private AnimatedSprite selectorCaidas;
	private AnimatedSprite selectorProblemas;
	int bananas[];
	
	Sprite cartas[];
	int numCartas;
	private Sprite cocheSP;
	
	SharedPreferences prefs;

	int equipos = 12;
	private int numChapas = 3;

	boolean jugando = false;
	private AnimatedSprite banderaJug[];
	private AnimatedSprite bandera[];
	
	Text pendienteText;
	Text ciclistaText;
	Text bananasText;
	private Text textoLider;
	private Text textoMountain;
	private Text textoVolantes;
	private Sprite hudPendienteSubiendo;
	private Sprite hudPendienteBajando;
	private Sprite hudLluvia;
	private Sprite hudLluviaF;

	int posicionUltimo;
	int posicionPrimero;
	int posicionMedia;
	
	private ITextureRegion menosunoTextureRegion;
	private ITextureRegion masunoTextureRegion;
	private ITextureRegion botiquinTextureRegion;
	private ITextureRegion caidaTextureRegion;
	private ITextureRegion interrogacionTextureRegion;
	private ITextureRegion bananaTextureRegion;
	private ITextureRegion chinchetaTextureRegion;
	private ITextureRegion starTextureRegion;
	
	int turno = 1;
	int turnoPlay = 1;
	
	int meteo = 0;

	boolean mostrandoStats = false;
	
	private Scene mScene;
	
	/**
	 * Shows weather, flags, crash and trouble icons, texts and slope for one rider, then leaves
	 * only that rider's HUD chip visible.
	 */
	private void rellenarHud() {

		if (meteo == 0) {
			hudLluvia.setVisible(false);
			hudLluviaF.setVisible(false);
		}
		if (meteo == 1) {
			hudLluvia.setAlpha(0.4f);
			hudLluvia.setVisible(true);
			hudLluviaF.setVisible(false);
		}

		if (meteo == 2) {
			hudLluvia.setAlpha(1f);
			hudLluvia.setVisible(true);
			hudLluviaF.setVisible(true);
		}

		for (int i = 0; i < numChapas*equipos; i++) {
			banderaJug[i].setVisible(false);
		}

		for (int i = 0; i < numChapas*equipos; i++) {
			bandera[i].setVisible(false);
		}

		// A stored value of 0 means the first stage, so the text lacks the leader position.
		int stage = prefs.getInt("vueltaEtapaJugando", 0);
		int pendiente = 0;
		int ind = chapaSelect;
		// Riders are stored team by team, numChapas per team. With numChapas 3, turno 2 and
		// chapaSelect 1, sel is 4.
		int sel= chapaSelect + (turno - 1) * numChapas;
		int t= turno;
		int i2=chapaSelect;
		// While stats are shown, the HUD follows the playing rider and turn instead of the
		// selected one.
		if (mostrandoStats) {
			ind = chapaSelectPlay;
			 t= turnoPlay;
			 sel= chapaSelectPlay + (turnoPlay - 1) * numChapas;
			 i2= chapaSelectPlay;
		}

		if (ciclista[sel].getCaida() > 0) {
			selectorCaidas.stopAnimation(9);
			selectorCaidas.setVisible(true);
			// The bar grows 0.75 per crash point, so 50 gives the 37.5 cap. Above 50 it stays at
			// 37.5 and turns black.
			if (ciclista[sel].getCaida() > 50) {
				rectHerido.setWidth(37.5f);
				rectHerido.setColor(Color.BLACK);
			} else {
				rectHerido.setWidth(ciclista[sel].getCaida() * 0.75f);
				rectHerido.setColor(Color.RED);
			}
			rectHerido.setVisible(true);
		} else {
			rectHerido.setVisible(false);
			selectorCaidas.setVisible(false);
		}

		boolean mostrarProblemas = false;
		if (ciclista[sel].getMazazo() > 0) {
			selectorProblemas.stopAnimation(7);
			mostrarProblemas = true;
		}
		// Checked after the mazazo, so a puncture's frame 8 wins when both are set.
		if (ciclista[sel].getPinchazo() > 0) {
			selectorProblemas.stopAnimation(8);
			mostrarProblemas = true;
		}

		if (!mostrarProblemas) {
			selectorProblemas.setVisible(false);
		} else {
			selectorProblemas.setVisible(true);
		}

		if (ciclista[sel].getTipo() < 3) {
			selectorCiclista.stopAnimation(ciclista[sel].getTipo());
			selectorCiclista.setVisible(true);
		} else {
			selectorCiclista.setVisible(false);
		}

		// Frames 0 to 2 hold the getTipo icons, so getTipo2 values start at frame 3.
		selectorCiclista2.stopAnimation(ciclista[sel].getTipo2() + 3);

	
		if (jugando) {
			// A negative objective index means no objective, and the slope stays 0.
			if(ciclista[sel].getPosObjetivo()>-1)
				pendiente = etapa.getObjetivos()[ciclista[sel].getPosObjetivo()]
						.getPendiente();
		}
		bandera[sel].setVisible(true);
		banderaJug[sel].setVisible(true);

		// Same layout as sel: sel 4 with numChapas 3 gives team row 1, slot 1.
		int ciclistaElegido = ciclistasSelect[sel / numChapas][sel % numChapas];

		ciclistaText.setText(club[ciclista[sel].getIndexClub()]
				.getJugador(ciclistaElegido));

		bananasText.setText(Integer.toString(bananas[sel]));

		if (ciclista[sel].getPosicionMountain() > 0
				&& ciclista[sel].getPuntosMountain() > 0) {
			textoMountain.setText(ciclista[sel].getPosicionMountain() + " - "
					+ ciclista[sel].getPuntosMountain() + "P");
		} else {
			textoMountain.setText("-");
		}

		if (ciclista[sel].getPosicionVolantes() > -1
				&& ciclista[sel].getPuntosVolantes() > 0) {
			textoVolantes.setText(ciclista[sel].getPosicionVolantes() + " - "
					+ ciclista[sel].getPuntosVolantes() + "P");
		} else {
			textoVolantes.setText("-");
		}

		if (stage == 0) {
			if (ciclista[sel].getTiros() > 0) {
				if (Locale.getDefault().getLanguage().equals("es"))
					textoLider.setText(" - " + ciclista[sel].getTiros() + "t");
				else
					textoLider.setText(" - " + ciclista[sel].getTiros() + "s");
			}
		} else {
			if (ciclista[sel].getTiros() > 0) {
				if (Locale.getDefault().getLanguage().equals("es"))
					textoLider.setText(ciclista[sel].getPosicionLider() + " - "
							+ ciclista[sel].getTiros() + "t");
				else
					textoLider.setText(ciclista[sel].getPosicionLider() + " - "
							+ ciclista[sel].getTiros() + "s");
			}

		}
		
		//pongo mejor clasificacion
		ponerMejorClasificacion(sel);

		if(jugando){
			hudPendienteSubiendo.setVisible(false);
			hudPendienteBajando.setVisible(false);
			pendienteText.setText(Integer.toString(pendiente));
			pendienteText.setVisible(false);
			// Zero slope hides both arrows and the number.
			if (pendiente > 0) {
				hudPendienteSubiendo.setVisible(true);
				pendienteText.setVisible(true);
			}
			if (pendiente < 0) {
				hudPendienteBajando.setVisible(true);
				pendienteText.setVisible(true);
			}
		}


		for (int i = 0; i < numChapas*equipos; i++) {
			chapaHud[i].setVisible(false);
		}
		chapaHud[sel].setVisible(true);

	}
	
	/**
	 * Recomputes the last, first and average objective over all riders. Moves the support car, and
	 * may drop a +1 or -1 object ahead.
	 */
	public void ponerPosicionUltimo() {
		// 1000 marks that no active rider was found, and the later bound check then keeps the old
		// posicionUltimo.
		int obj = 1000;
		int primero = -10;	
		int media = 0;
		for (int i = 0; i < numChapas*equipos; i++) {
			if (ciclista[i].getPosObjetivo() < obj && !ciclista[i].isChapaEliminada()&& !ciclista[i].isDescartado()&& !ciclista[i].isDesclasificado())
				obj = ciclista[i].getPosObjetivo();
			if (ciclista[i].getPosObjetivo() > primero)
				primero = ciclista[i].getPosObjetivo();
			// Eliminated, discarded or disqualified riders count as two objectives behind the car,
			// so they drag the average down instead of being skipped.
			if (ciclista[i].isChapaEliminada()|| ciclista[i].isDescartado()|| ciclista[i].isDesclasificado())
				media = media+coche.getPosObjetivo()-2;
			else
				media = media + ciclista[i].getPosObjetivo();
		}
		// Integer average. Positions summing to 100 over 36 riders give 2.
		media = media / (numChapas*equipos);
		posicionMedia=media;
		if(this.posicionMedia>7){
			if(etapa.getTipo()<6)cocheSP.setVisible(true);
			// posicionMedia is over 7 here, so posCoche is at least 3.
			int posCoche=posicionMedia-5;
			cocheSP.setPosition(etapa.getObjetivos()[posCoche].getPuntoCentro().getX()-50, etapa.getObjetivos()[posCoche].getPuntoCentro().getY()-50);
			coche.setPosObjetivo(posCoche);
			
			// The angle reads objective posCoche+1, so the last three objectives hide the car
			// instead.
			if(posCoche<etapa.getNumObjetivos()-3){
				
				boolean correcto=false;
				float angulo = 0;
				
				// Direct angles for horizontal and vertical steps. If both deltas are 0, the
				// second test wins and gives 90.
				if(etapa.getObjetivos()[posCoche+1].getPuntoCentro().getY()-etapa.getObjetivos()[posCoche].getPuntoCentro().getY()==0){
					angulo=0;
					correcto=true;
				}
				if(etapa.getObjetivos()[posCoche+1].getPuntoCentro().getX()-etapa.getObjetivos()[posCoche].getPuntoCentro().getX()==0){
					angulo=90;
					correcto=true;
				}
				if(!correcto){
					angulo = (float) Math.toDegrees(Math.atan2(etapa.getObjetivos()[posCoche+1].getPuntoCentro().getY()-etapa.getObjetivos()[posCoche].getPuntoCentro().getY(), etapa.getObjetivos()[posCoche+1].getPuntoCentro().getX()-etapa.getObjetivos()[posCoche].getPuntoCentro().getX()));
				}
	
				cocheSP.setRotation(angulo);
			}else{
				cocheSP.setVisible(false);	
			}
			
		}else{
			cocheSP.setVisible(false);		
		}
		if (obj > 0 && obj < 999)
			posicionUltimo = obj;

		if (primero > 0 && primero < 999)
			posicionPrimero = primero;
			
		boolean todosDelante = true;
		int adelantado=0;
		// Only riders 0 to numChapas-1 are checked here, not the whole field.
		for (int i = 0; i < numChapas; i++) {
			if (ciclista[i].getPosObjetivo() < posicionMedia+2)
				todosDelante = false;
			if (ciclista[i].getPosObjetivo() > adelantado)
				adelantado = ciclista[i].getPosObjetivo();
		}
		Random generador = new Random();
		
		// With numChapas 3, a +1 object comes with odds 2 in 45 and a -1 object with odds 1 in 75,
		// and only when all of those riders are two or more past the average.
		int azarMasUno = generador.nextInt(numChapas*5+30);
		int azarMenosUno = generador.nextInt(numChapas*5+60);

		if(todosDelante && azarMasUno<=1){
			crearObjetoMasUno(posicionMedia+3,1);
		}
		if(todosDelante && azarMenosUno==0){
			crearObjetoMenosUno(adelantado+4,1);
		}
		


	}
	/**
	 * Detaches objects left behind, marking them touched so they are never detached twice.
	 */
	public void quitarObjeto() {
		boolean encontrado = false;
		// Removes at most one object here and never looks at the last three created.
		for (int i = 0; (!encontrado && i < numObjetos - 3); i++) {
			if (!objetoTocado[i]) {
				// Types 0, 2, 4 and 6 go once more than 4 behind the leader. Other types go once
				// more than 5 ahead of the leader, except type 5, which this pass keeps.
				if((objetoTipo[i] == 0 || objetoTipo[i] == 2|| (objetoTipo[i] == 4 ||objetoTipo[i] == 6))) {
					if (objetoPos[i] < posicionPrimero - 4) {
						objetoTocado[i] = true;
						mScene.detachChild(objetos[i]);
						encontrado = true;
					}
				}
				else{
					if (objetoPos[i] > posicionPrimero + 5&&objetoTipo[i]!=5){
						objetoTocado[i] = true;
						mScene.detachChild(objetos[i]);
						encontrado = true;
					}
				}
			}
		}
		for (int i = 0; i < numObjetos; i++) {
			if (objetoPos[i] < posicionMedia&&!objetoTocado[i]) {
				if((objetoTipo[i] == 0 || objetoTipo[i]==2|| (objetoTipo[i] == 4 ||objetoTipo[i] == 6))) {
					objetoTocado[i] = true;
					mScene.detachChild(objetos[i]);
				}
			}
		}
		// Any object more than 10 objectives behind the average goes, whatever its type.
		for (int i = 0; i < numObjetos; i++) {
			if (objetoPos[i] < posicionMedia - 10&&!objetoTocado[i]) {
					objetoTocado[i] = true;
					mScene.detachChild(objetos[i]);
			}
		}
	}
	/**
	 * Tries to place one random object in a zone at or ahead of the last rider. A crash object may
	 * also bring a first-aid kit four zones later.
	 */
	public void crearObjeto() {

		
		// objetos, objetoTipo, objetoPos and objetoTocado are written at index numObjetos, so 500
		// is the cap on objects.
		if(numObjetos<500){
		
		Random rand = new Random();
		// Scale jitter is one of -0.02, -0.01, 0 or 0.01.
		float r = (float) rand.nextInt(4) - 2;
		r = r * 0.01f;
		// azar 0 gives star or banana, 1-11 banana, 12 tack, 13-16 +1, 17 -1, 18-19 question mark,
		// 20-21 crash, 22-23 kit or question mark.
		int azar = rand.nextInt(24);
		objetoTocado[numObjetos] = false;
		int zona = rand.nextInt(etapa.getNumZonas());
		if (posicionUltimo < etapa.getNumZonas()) {
			zona = rand.nextInt(etapa.getNumZonas() - posicionUltimo)+posicionUltimo;
		}
		
		// Once ciclista[0] has 5 or more shots and the field spreads more than 2, objects go
		// between the last and first riders.
		if(ciclista[0].getTiros()>=5&&posicionPrimero-2>posicionUltimo){
			zona = rand.nextInt(posicionPrimero - posicionUltimo)+posicionUltimo;
			azar = rand.nextInt(24);
		}
		
		if(this.posicionMedia>5){
			// Values 0, 12, 17, 20 and 21 are rerolled up to twice near the pack. The rest are
			// rerolled once far ahead, which pushes those draws toward the front.
			if(azar==0||azar==17||azar==20||azar==21||azar==12){
				if(zona<=posicionMedia+5){
					azar =rand.nextInt(24);
					if(azar==0||azar==17||azar==20||azar==21||azar==12)
						azar =rand.nextInt(24);
				}
			}else{
				if(zona>posicionMedia+5){
					azar =rand.nextInt(24);
				}
			
			}
			// +1/-1 draws from 15 to 17 become -1 far ahead and +1 near the pack.
			if(azar>=15&&azar<=17){
				if(zona>posicionMedia+6){
					azar=17;
				}else{
					azar=15;
				}
	
			}
		}
		
		// Rain turns a banana draw into a crash. Odds are 1 in 30 when dry, 5 in 30 at meteo 1 and
		// 9 in 30 at meteo 2.
		if(rand.nextInt(30)+this.meteo*4>28){
			if(azar==1)
				azar = 20;
		}
		
		// An out-of-range zone is pulled back 4 to 8 zones from the end.
		if(zona>=etapa.getNumZonas())
			zona=etapa.getNumZonas()-rand.nextInt(5)-4;

		int x, y;
		if (etapa.getZonas()[zona].getX2() > etapa.getZonas()[zona].getX1()) {
			int z = etapa.getZonas()[zona].getX2()
					- etapa.getZonas()[zona].getX1();
			// Equal corners give a width of 0, which nextInt rejects, so 5000 is used instead.
			if (z <= 0)
				z = 5000;
			x = rand.nextInt(z) + etapa.getZonas()[zona].getX1();
		} else {
			int z = etapa.getZonas()[zona].getX1()
					- etapa.getZonas()[zona].getX2();
			if (z <= 0)
				z = 5000;
			x = rand.nextInt(z) + etapa.getZonas()[zona].getX2();
		}
		if (etapa.getZonas()[zona].getY2() > etapa.getZonas()[zona].getY1()) {
			int z = etapa.getZonas()[zona].getY2()
					- etapa.getZonas()[zona].getY1();
			if (z <= 0)
				z = 5000;
			y = rand.nextInt(z) + etapa.getZonas()[zona].getY1();
		} else {
			int z = etapa.getZonas()[zona].getY1()
					- etapa.getZonas()[zona].getY2();
			if (z <= 0)
				z = 5000;
			y = rand.nextInt(z) + etapa.getZonas()[zona].getY2();
		}
		boolean choca = false;
		
		if (azar == 0) {
			// Near the end or on slopes over 5, the star turns into a smaller banana.
			if(etapa.getObjetivos()[zona+1].getPendiente()<=5&&zona+11<=etapa.getNumZonas()){
			 // Offsetting by 100 roughly centres the 192-pixel sprite on the picked point.
			 objetos[numObjetos] = new Sprite(x - 100, y - 100, 192,
					192, bananaTextureRegion,
					this.getVertexBufferObjectManager());
			 objetos[numObjetos].setScale(.12f + r);
			 objetoTipo[numObjetos] = 1;
			}else{
			objetos[numObjetos] = new Sprite(x - 100, y - 100, 192,
					192, starTextureRegion,
					this.getVertexBufferObjectManager());
			objetos[numObjetos].setScale(.10f + r);
			objetoTipo[numObjetos] = 0;
			}
		}

		if (azar >= 1 && azar <= 11) {
			objetos[numObjetos] = new Sprite(x - 100, y - 100, 192,
					192, bananaTextureRegion,
					this.getVertexBufferObjectManager());
			objetos[numObjetos].setScale(.15f + r);
			objetoTipo[numObjetos] = 1;
		}
		if (azar == 12) {
			objetos[numObjetos] = new Sprite(x - 100, y - 100, 192,
					192, chinchetaTextureRegion,
					this.getVertexBufferObjectManager());
			objetos[numObjetos].setScale(.12f + r);
			objetoTipo[numObjetos] = 2;
		}
		if (azar >= 13 && azar <= 16) {
			objetos[numObjetos] = new Sprite(x - 100, y - 100, 192,
					192, masunoTextureRegion,
					this.getVertexBufferObjectManager());
			objetos[numObjetos].setScale(.12f + r);
			objetoTipo[numObjetos] = 3;
		}
		if (azar == 17) {
			objetos[numObjetos] = new Sprite(x - 100, y - 100, 192,
					192, menosunoTextureRegion,
					this.getVertexBufferObjectManager());
			objetos[numObjetos].setScale(.10f + r);
			objetoTipo[numObjetos] = 4;
		}
		if (azar == 18 || azar == 19) {
			objetos[numObjetos] = new Sprite(x - 100, y - 100, 192,
					192, interrogacionTextureRegion,
					this.getVertexBufferObjectManager());
			objetos[numObjetos].setScale(.12f + r);
			objetoTipo[numObjetos] = 5;
		}
		if (azar == 20 || azar == 21) {
			// Crash objects appear only on flat or downhill zones, or in any rain. Otherwise a
			// question mark is placed.
			if(etapa.getObjetivos()[zona+1].getPendiente()<1 || meteo>0){
				objetos[numObjetos] = new Sprite(x - 100,
						y - 100, 192, 192, caidaTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[numObjetos].setScale(.10f + r);
				objetoTipo[numObjetos] = 6;
			}else{
				objetos[numObjetos] = new Sprite(x - 100, y - 100, 192,
						192, interrogacionTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[numObjetos].setScale(.12f + r);
				objetoTipo[numObjetos] = 5;
			}
		}
		if (azar == 22 || azar == 23) {
			int todosCaidos = 0;
			for(int i=0;i<equipos*numChapas;i++){
				todosCaidos = todosCaidos+ciclista[i].getCaida();
			}
			// A kit needs total crash points over 50 across all riders. Otherwise a question mark
			// is placed.
			if (todosCaidos>50) {
				objetos[numObjetos] = new Sprite(x - 100, y - 100,192,
						192, botiquinTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[numObjetos].setScale(.15f);
				objetoTipo[numObjetos] = 7;
			} else {
				objetos[numObjetos] = new Sprite(x - 100, y - 100, 192,
						192, interrogacionTextureRegion,
						this.getVertexBufferObjectManager());
				objetos[numObjetos].setScale(.12f);
				objetoTipo[numObjetos] = 5;
			}

		}

		for (int i = 0; i < numObjetos; i++) {
			if (objetos[i].collidesWith(objetos[numObjetos])) {
				choca = true;
			}
		}

		// Only the selected rider's chip is checked here. The kit below checks every chip.
		if (objetos[numObjetos].collidesWith(chapa[chapaSelect+(turno-1)*this.numChapas])) {
			choca = true;
		}
		for (int a = 0; a < numCartas; a++) {
			if (objetos[numObjetos].collidesWith(cartas[a])) {
				choca = true;
			}
		}

		// A colliding sprite is never attached or counted, so the next call overwrites its slot.
		if (!choca) {

			
			
			System.out.println("Objeto creado en pos " + zona + ", tipo:"+ objetoTipo[numObjetos]+ ". NumObjetos: " + numObjetos);
			objetoPos[numObjetos] = zona;
			
			this.mScene.attachChild(objetos[numObjetos]);
			numObjetos++;
			
			

			// a crash object also places a first-aid kit a few zones further on
			if (objetoTipo[numObjetos - 1] == 6 && zona + 4 < etapa.getNumZonas()) {
				objetos[numObjetos] = new Sprite(etapa
						.getObjetivos()[zona + 4].getPuntoCentro()
						.getX() - 100, etapa.getObjetivos()[zona + 4].getPuntoCentro().getY() - 100,
						192, 192, botiquinTextureRegion,
						getVertexBufferObjectManager());
				objetos[numObjetos].setScale(.15f);
				objetoTipo[numObjetos] = 7;

				for (int i = 0; i < numObjetos; i++) {
					if (objetos[i].collidesWith(objetos[numObjetos])) {
						choca = true;
					}
				}
				for (int a = 0; a < numChapas*equipos; a++) {
					if (objetos[numObjetos].collidesWith(chapa[a])) {
						choca = true;
					}
				}
				for (int a = 0; a < numCartas; a++) {
					if (objetos[numObjetos].collidesWith(cartas[a])) {
						choca = true;
					}
				}
				

				if (!choca) {

					
					System.out.println("Objeto creado en pos " + zona + ", tipo:"
							+ objetoTipo[numObjetos] + ". NumObjetos: "
							+ numObjetos);
					// The kit is recorded at the crash's zona, not at zona + 4 where it is drawn,
					// so the removal passes treat it by the crash position.
					objetoPos[numObjetos] = zona;
					
					
					this.mScene.attachChild(objetos[numObjetos]);
					numObjetos++;
				}

			}

		}
		
		
		}

	}


}
