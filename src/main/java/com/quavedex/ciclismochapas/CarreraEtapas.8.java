package com.quavedex.ciclismochapas;

import android.content.SharedPreferences;
import java.util.Random;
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

public class CarreraEtapas extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener  {
	
	Club [] club;
	Jugador [] ciclista;
	int chapaSelect=2;
	int equipos = 12;
	private int numChapas=3;
	int turno = 1;
	boolean contrareloj = false;
	Etapas etapa;

	Sprite[] cartas;	
	Sprite[] objetos;	
	Text textoInfo;
	private Sprite cocheSP;
	Coche coche;
	private Scene mScene;

	// Indices paralelos a la lista de objetos (sprites)
	int [] objetoTipo; // El tipo de cada objeto
	int [] objetoPos; // La zona donde esta cada objeto
	boolean [] objetoTocado;
	int [] cartaTipo; // La carta que tipo es
	boolean [] cartaTocado;

	private ITextureRegion chinchetaTextureRegion;
	private ITextureRegion interrogacionTextureRegion;

	private ITextureRegion bananaTextureRegion;
    private ITextureRegion starTextureRegion;
    private ITextureRegion masunoTextureRegion;
    private ITextureRegion menosunoTextureRegion;
	private ITextureRegion tipo0TextureRegion;
    private ITextureRegion tipo1TextureRegion;
    private ITextureRegion tipo2TextureRegion;
    private ITextureRegion tipo3TextureRegion;
    private ITextureRegion tipo4TextureRegion;
    private ITextureRegion tipo5TextureRegion;
    private ITextureRegion tipo6TextureRegion;
	private ITextureRegion cocheTextureRegion;
	
	int[][] ciclistasSelect;	
	boolean[] chapaAcabo;
	int numObjetos;

	int numCartas;
	private AnimatedSprite[] chapa;
	int objetivoLanzando=0;
	SharedPreferences prefs;
	
	/**
	 * Places one random pickup (star, minus one or pin) a few zones behind zona "zon". The
	 * parallel arrays objetos, objetoTipo, objetoPos and objetoTocado are all indexed by
	 * numObjetos, so they need room for 500 entries.
	 */
	public void crearObjetoMenosUno(int zon, int tipoObj) {
		
		if (numObjetos<500) {
			Random rand = new Random();
			int voleo = rand.nextInt(9);
			// The flag is reset before placement. If every attempt collides, it is already set for
			// the next object that takes this slot.
			objetoTocado[numObjetos]=false;
			int zona=zon;
			boolean choca=false;
			if (zona<0) choca=true;
			// Zones from getNumZonas()-2 on are never used here, so no pickup lands in the last
			// two zones.
			if (zona>=etapa.getNumZonas()-2) choca=true;
			
			// Gives a random shrink of 0.00 to 0.05. For example, 0.18F-0.03 gives a star scale of
			// 0.15.
			float restaTamano = rand.nextInt(6)*0.01f;
			int cont=0;
			// The loop makes at most 3 attempts. A successful one sets cont to 4, which stops it.
			while (!choca&&cont<3) {
				cont++;
			// This only places anything while zona is above 6. Each attempt moves zona back
			// another 3 to 5 zones, so for example zona 12 can become 7, 8 or 9 on the first try.
			if (zona>6) {
				choca=false;
				int restar1o2 = rand.nextInt(3)+3;
				zona=zona-restar1o2;
				int x,y;
				
				// El x de la etapa se calcula asi porque el x1 puede ser mayor qu el x2
				// Por eso uso un if para hacer el restID de maximo - minimo
				int teOdio;
				
				if ( etapa.getZonas()[zona].getX2()>etapa.getZonas()[zona].getX1()) {
					teOdio = (etapa.getZonas()[zona].getX2()-etapa.getZonas()[zona].getX1());
					// nextInt needs a positive bound. A zone with equal x1 and x2 gets a 5000 wide
					// range.
					if (teOdio<=0) teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX1();
				}
				else {
					teOdio = (etapa.getZonas()[zona].getX1()-etapa.getZonas()[zona].getX2());
					if (teOdio<=0) teOdio=5000;
					x=rand.nextInt(teOdio)+etapa .getZonas()[zona].getX2();
				}
				if ( etapa.getZonas()[zona].getY2()>etapa.getZonas()[zona].getY1()) {
					teOdio = (etapa.getZonas()[zona].getY2()-etapa.getZonas()[zona].getY1());
					if (teOdio<=0) teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY1();
				}
				else {
					teOdio = (etapa.getZonas()[zona].getY1()-etapa.getZonas()[zona].getY2());
					if (teOdio<=0) teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY2();
				}
			
				// voleo 0 to 8 gives a star 2 times in 9, minus one 5 times in 9 and a pin 2 times
				// in 9.
				if (voleo==0||voleo==1){  // estrella 
					// The 192x192 sprite is offset by 100, so it sits roughly centred on the
					// random point.
					objetos[numObjetos] = new Sprite(x-100, y-100, 192, 192, starTextureRegion, getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.18F-restaTamano);
					objetoTipo[numObjetos]=0;
				}
				if (voleo==2||voleo==3||voleo==4||voleo==5||voleo==6){  // menos 1 
					objetos[numObjetos] = new Sprite(x-100, y-100, 192, 192, menosunoTextureRegion, getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.15F-restaTamano);
					objetoTipo[numObjetos]=4;
				}
				if (voleo==7||voleo==8){  // chincheta 
					objetos[numObjetos] = new Sprite(x-100, y-100, 192, 192, chinchetaTextureRegion, getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.16F);
					objetoTipo[numObjetos]=2;
				}
				
				for (int i=0;i<numObjetos;i++) {
					if (objetos[i].collidesWith(objetos[numObjetos])) {
						choca=true;
					}
				}
				// The chapa of the active team is at chapaSelect+(turno-1)*numChapas. For example,
				// turno 2, chapaSelect 1 and numChapas 3 gives index 4.
				if ( objetos[numObjetos].collidesWith(chapa[chapaSelect+(turno-1)*numChapas]) ) choca=true;
				
				for (int i=0;i<numCartas;i++) {
					if (objetos[numObjetos].collidesWith(cartas[i])) choca=true;
				}

				
				// numObjetos only grows after the sprite is attached, so a colliding sprite is
				// just overwritten on the next try.
				if (!choca) {
					cont=4;
					System.out.println("Objeto creado en pos "+zona+", tipo:"+objetoTipo[numObjetos]+". NumObjetos: "+numObjetos );
					objetoPos[numObjetos]=zona;
					mScene.attachChild(objetos[numObjetos]);
					
					numObjetos++;
				}
			}
			if (cont>3) choca=true;
		}
		}
	}
	
	/**
	 * Same placement as crearObjetoMasUno's sibling above, but with banana, plus one and question
	 * mark pickups, up to 5 attempts, and every zone index allowed up to getNumZonas()-1.
	 */
	public void crearObjetoMasUno(int zon, int tipoRacer) {
		if (numObjetos<500) {
			Random rand = new Random();
			int voleo = rand.nextInt(9);
			objetoTocado[numObjetos]=false;
			int zona=zon;
			boolean choca=false;
			if (zona<0) choca=true;
			if (zona>=etapa.getNumZonas()) choca=true;
			
			// Chapa tipo mas facil empleo de botes de mas
			if (tipoRacer==0) voleo = rand.nextInt(7);
			
		
			int cont=0;
			while (!choca&&cont<5) {
				cont++;
			if (zona>6) {
				choca=false;
				int restar1o2 = rand.nextInt(3)+3;
				zona=zona-restar1o2;
				int x,y;
				
				// El x de la etapa se calcula asi porque el x1 puede ser mayor qu el x2
				// Por eso uso un if para hacer el restID de maximo - minimo
				int teOdio;
				
				if ( etapa.getZonas()[zona].getX2()>etapa.getZonas()[zona].getX1()) {
					teOdio = (etapa.getZonas()[zona].getX2()-etapa.getZonas()[zona].getX1());
					if (teOdio<=0) teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX1();
				}
				else {
					teOdio = (etapa.getZonas()[zona].getX1()-etapa.getZonas()[zona].getX2());
					if (teOdio<=0) teOdio=5000;
					x=rand.nextInt(teOdio)+etapa .getZonas()[zona].getX2();
				}
				if ( etapa.getZonas()[zona].getY2()>etapa.getZonas()[zona].getY1()) {
					teOdio = (etapa.getZonas()[zona].getY2()-etapa.getZonas()[zona].getY1());
					if (teOdio<=0) teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY1();
				}
				else {
					teOdio = (etapa.getZonas()[zona].getY1()-etapa.getZonas()[zona].getY2());
					if (teOdio<=0) teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY2();
				}
			
				if (voleo==0||voleo==1){  // percebe 
					objetos[numObjetos] = new Sprite(x-100, y-100, 192, 192, bananaTextureRegion, getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.15F);
					objetoTipo[numObjetos]=1;
				}
				if (voleo==2||voleo==3||voleo==4||voleo==5||voleo==6||voleo==7){  // Mas 1  
					objetos[numObjetos] = new Sprite(x-100, y-100, 192, 192, masunoTextureRegion, getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.12F);
					objetoTipo[numObjetos]=3;
				}	
				if (voleo==8){  // Interrogacion  
					objetos[numObjetos] = new Sprite(x-100, y-100, 192, 192, interrogacionTextureRegion, getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.12F);
					objetoTipo[numObjetos]=5;
				}	
				
				for (int i=0;i<numObjetos;i++) {
					if (objetos[i].collidesWith(objetos[numObjetos])) {
						choca=true;
					}
				}
				if ( objetos[numObjetos].collidesWith(chapa[chapaSelect+(turno-1)*numChapas]) ) choca=true;
				
				for (int i=0;i<numCartas;i++) {
					if (objetos[numObjetos].collidesWith(cartas[i])) choca=true;
				}

				
				if (!choca) {
					// Setting cont to 6 ends the loop after a successful placement.
					cont=6;
					objetoPos[numObjetos]=zona;
					mScene.attachChild(objetos[numObjetos]);
					numObjetos++;
				}
			}
			if (cont>5) choca=true;
		}
		}
		
	}
		
	/**
	 * Places one card behind zona. Its type comes from the stage type and from the sign of
	 * porcentaje. cartas, cartaTipo and cartaTocado share the numCartas index.
	 */
	public void crearCartaMasUno(int zon,int porcentaje) {
		
		if (numCartas<500) {
			Random rand = new Random();
			int voleo = rand.nextInt(7);
			cartaTocado[numCartas]=false;
			int zona=zon;
			boolean choca=false;
			if (zona<0) choca=false;
			
			int porc;
			int tipoEtapa=etapa.getTipo();
			
			// El tipo de carta depende del tipo de etapa y del signo de porcentaje
			switch (tipoEtapa) {
			// Stage type 0 gives card 0 with chance 2 in 5 and card 2 with chance 1 in 5. The rest
			// is card 3, or card 4 when porcentaje is zero or negative.
			case 0:
				porc = rand.nextInt(5);
				if (porc<=1) voleo=0;
				if (porc==2) voleo=2;
				if (porc>=3) {
					if (porcentaje<=0) voleo=4;
					else voleo=3;
				}
				
				
				break;
			case 1:
				porc = rand.nextInt(5);
				
				
				// A positive porcentaje never yields card 4, and a negative one never yields card
				// 3.
				if (porcentaje>0&&porc==4) porc=3;
				if (porcentaje<0&&porc==3) porc=4;
				voleo=porc;

				break;
			case 2:
				porc = rand.nextInt(5);
				if (porc==2) porc=1;
				if (porcentaje>0&&porc==4) porc=3;
				if (porcentaje<0&&porc==3) porc=4;
				voleo=porc;
				break;
			// Stage type 3 always gives card 5 when porcentaje is 0. Otherwise it gives 3 for
			// positive and 4 for negative.
			case 3:
				porc = rand.nextInt(4);
				voleo=5;
				porc=5;
				if (porcentaje!=0) { 
					if (porcentaje>0) porc=3;
					if (porcentaje<0) porc=4;
				}
				voleo=porc;
				break;
			case 4:
				// Card 0 becomes 5. With a negative porcentaje, anything below 4 becomes 4.
				porc = rand.nextInt(6);
				if (porc==0) porc=5;
				if (porcentaje<0&&porc<4) porc=4;
				voleo=porc;
				break;
			case 5:
				porc = rand.nextInt(5);
				if (porc==0) porc=5;
				if (porc==1) porc=2;
				if (porc>2) {
					rand.nextInt(6);
					if (porcentaje>0) porc=3;
					if (porcentaje<0) porc=4;
				}
				voleo=porc;
				break;
			case 6:
				// Stage type 6 gives card 0 with chance 2 in 6 and card 1 with chance 1 in 6.
				// Otherwise it gives card 6, or half the time card 3 or 4 by the sign of
				// porcentaje.
				porc = rand.nextInt(6);
				if (porc<=1) porc=0; // de menos
				if (porc==2) porc=1; // percebe
				if (porc>2) {
					porc=6;
					if (porcentaje!=0) {
						if (rand.nextBoolean()) {
							if (porcentaje>0) porc=3;
							if (porcentaje<0) porc=4;							
						}
					}						
				}
				voleo=porc;
				break;			
			default:
				break;
			}
			int cont=0;
			while (!choca&&cont<3) {
				cont++;
			if (zona>6) {
				choca=false;
				int restar1o2 = rand.nextInt(3)+3;
				zona=zona-restar1o2;
				int x,y;
				
				// El x de la etapa se calcula asi porque el x1 puede ser mayor qu el x2
				// Por eso uso un if para hacer el restID de maximo - minimo
				int teOdio;
				
				if ( etapa.getZonas()[zona].getX2()>etapa.getZonas()[zona].getX1()) {
					teOdio = (etapa.getZonas()[zona].getX2()-etapa.getZonas()[zona].getX1());
					if (teOdio<=0) teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX1();
				}
				else {
					teOdio = (etapa.getZonas()[zona].getX1()-etapa.getZonas()[zona].getX2());
					if (teOdio<=0) teOdio=5000;
					x=rand.nextInt(teOdio)+etapa .getZonas()[zona].getX2();
				}
				if ( etapa.getZonas()[zona].getY2()>etapa.getZonas()[zona].getY1()) {
					teOdio = (etapa.getZonas()[zona].getY2()-etapa.getZonas()[zona].getY1());
					if (teOdio<=0) teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY1();
				}
				else {
					teOdio = (etapa.getZonas()[zona].getY1()-etapa.getZonas()[zona].getY2());
					if (teOdio<=0) teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY2();
				}
			
				// voleo keeps its initial 0 to 6 roll for stage types outside 0 to 6, so one of
				// these branches always matches.
				if (voleo==0)
				{  
					cartas[numCartas] = new Sprite(x-50, y-50, 100, 100, tipo0TextureRegion, this.getVertexBufferObjectManager());
				}
				if (voleo==1)
				{  
					cartas[numCartas] = new Sprite(x-50, y-50, 100, 100, tipo1TextureRegion, this.getVertexBufferObjectManager());
				}
				if (voleo==2)
				{  
					cartas[numCartas] = new Sprite(x-50, y-50, 100, 100, tipo2TextureRegion, this.getVertexBufferObjectManager());
				}
				if (voleo==3)
				{  
					cartas[numCartas] = new Sprite(x-50, y-50, 100, 100, tipo3TextureRegion, this.getVertexBufferObjectManager());
				}
				if (voleo==4)
				{  
					cartas[numCartas] = new Sprite(x-50, y-50, 100, 100, tipo4TextureRegion, this.getVertexBufferObjectManager());
				}
				if (voleo==5)
				{  
					cartas[numCartas] = new Sprite(x-50, y-50, 100, 100, tipo5TextureRegion, this.getVertexBufferObjectManager());
				}
				if (voleo==6)
				{  
					cartas[numCartas] = new Sprite(x-50, y-50, 100, 100, tipo6TextureRegion, this.getVertexBufferObjectManager());
				}
								
				cartas[numCartas].setVisible(true);
				boolean b = rand.nextBoolean();
				if (b) {
					cartas[numCartas].setScale(0.4F);
				}
				else {
					cartas[numCartas].setScale(0.3F);
				}
				cartaTipo[numCartas]=voleo;
				
				for (int i=0;i<numCartas;i++) {
					if (cartas[i].collidesWith(cartas[numCartas])) {
						choca=true;
					}
				}
				
				// Unlike the pickups, a card is checked against every chapa of every team,
				// numChapas*equipos of them.
				for (int i=0;i<numChapas*equipos;i++) {
					if (cartas[numCartas].collidesWith(chapa[i]) ) choca=true;
				}
				for (int i=0;i<numObjetos;i++) {
					if (cartas[numCartas].collidesWith(objetos[i])) choca=true;
				}
				if (!choca) {
					cont=4;
					mScene.attachChild(cartas[numCartas]);
					numCartas++;
				}
			}
			if (cont>3) choca=true;
		}
		}
		
	}
	
	
	/**
	 * Moves the turn to the next chapa. Chapas are stored team by team, numChapas per team, and
	 * turno is 1-based.
	 */
	public void cambiarChapa() {
		if (!contrareloj) {
			int i = chapaSelect+(turno-1)*numChapas;		
			// chapaSelect only advances when team 1 starts a round, so every team plays the same
			// chapa slot within a round. Stage types 6 and above keep it fixed.
			if (turno==1&&etapa.getTipo()<6){ 
				chapaSelect++; 
				if (chapaSelect==numChapas) chapaSelect=0;
			}
			if (ciclista[chapaSelect+(turno-1)*numChapas].isDesclasificado()) {
				ciclista[chapaSelect+(turno-1)*numChapas].setTiros( ciclista[chapaSelect+(turno-1)*numChapas].getTiros()+1);
			}
			if (chapaAcabo[chapaSelect+(turno-1)*numChapas]==false) {
				ciclista[chapaSelect+(turno-1)*numChapas].setTiros( ciclista[chapaSelect+(turno-1)*numChapas].getTiros()+1);
			}
			// A punctured chapa loses its turn. The loop then skips ahead to the next team, and it
			// repeats while the newly selected chapa is also punctured.
			while(ciclista[chapaSelect+(turno-1)*numChapas].getPinchazo()>=1) {
				rellenarHud();

				if (ciclista[chapaSelect+(turno-1)*numChapas].getMazazo()>1) {
					ciclista[chapaSelect+(turno-1)*numChapas].setMazazo(ciclista[chapaSelect+(turno-1)*numChapas].getMazazo()-1);
				}
				if (ciclista[chapaSelect+(turno-1)*numChapas].getCaida()>0) {								
					ciclista[chapaSelect+(turno-1)*numChapas].setCaida(ciclista[chapaSelect+(turno-1)*numChapas].getCaida()-1);

					if (ciclista[chapaSelect+(turno-1)*numChapas].getCaida()>0) {
						// Type 0 racers recover from a crash two steps per skipped turn instead of
						// one.
						if (ciclista[chapaSelect+(turno-1)*numChapas].getTipo()==0) ciclista[chapaSelect+(turno-1)*numChapas].setCaida(ciclista[chapaSelect+(turno-1)*numChapas].getCaida()-1);
					}
				}
				// Dividing the global index by numChapas gives the team row, and the remainder
				// gives the chapa within it. For example, index 7 with 3 chapas is row 2, column
				// 1.
				int ciclistaElegido = ciclistasSelect[(chapaSelect+(turno-1)*numChapas)/numChapas][(chapaSelect+(turno-1)*numChapas)%numChapas];
				String nombre=club[turno-1].getJugador(ciclistaElegido);
				ponerTexto(nombre+" CAMBIANDO RUEDA",nombre+" CHANGING THE WHEEL",nombre+" CHANGE LA ROUE",nombre+" MUDANDO A RODA",nombre+" CAMBIA LA RUOTA");			
				
				textoInfo.setColor(Color.YELLOW);
				
				ciclista[chapaSelect+(turno-1)*numChapas].setPinchazo(0);
				turno++;	
				if (etapa.getTipo()<6) {
					// After the last team the turn wraps to team 1, and the round's chapa
					// advances. Stage types 6 and above wrap after turno 9.
					if (turno==equipos+1)	{ 
						turno=1; 
						if (etapa.getTipo()<6) {
							chapaSelect++; 
							if (chapaSelect==numChapas) chapaSelect=0;
						}
					}
				}
				else if (turno==10) turno=1;
				ciclista[chapaSelect+(turno-1)*numChapas].setTiros( ciclista[chapaSelect+(turno-1)*numChapas].getTiros()+1);
				rellenarHud();
				objetivoLanzando=ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo();
			}
		}
		if (chapaAcabo[chapaSelect+(turno-1)*numChapas]==false) {
			rellenarHud();
			objetivoLanzando=ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo(); 
		}					
	}
	
	private void initCar() {
		// The car starts far off-screen at 5000,5000. It is only shown when a saved game restores
		// it past target 3 on stage types below 6.
		cocheSP = new Sprite(5000, 5000,238, 120, cocheTextureRegion, this.getVertexBufferObjectManager());
		cargaPrefs();
    	boolean cargarGuardada = prefs.getBoolean("cargarGuardadaPregunta", false);
    	boolean guardada = prefs.getBoolean("cargarJugando", false);

    	if (cargarGuardada&&guardada){
    		// A missing key falls back to -1, the same value a new car starts with.
    		coche = new Coche(prefs.getInt("carPosObjetivo", -1));
        	if (coche.getPosObjetivo()>3&&etapa.getTipo()<6) {
        		cocheSP.setVisible(true);
        	}
    	}
    	else {
    		coche = new Coche (-1);
    	}
		cocheSP.setScale(0.3f);

		mScene.attachChild(cocheSP);
	}

	private void deleteCar() {
		mScene.detachChild(cocheSP);
	}
	
}
