package com.quavedex.ciclismochapas;
import android.view.KeyEvent;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import java.util.Random;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class CarreraUnDia extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener{

	private PhysicsWorld mPhysicsWorld;
	private Scene mScene;
	Line[] meta;
	int[] anchoObjetivos;
	Line[] fuerasIzq;
	Body[] fuerasIzqBody;
	Line[] fuerasDer;
	Body[] fuerasDerBody;
	Line[][] puertos;
	int[] objetivoPuertos;
	Line[][] volantes;
	int[] objetivoVolantes;
	Etapas etapa;
	boolean jugando = false;
	private ITextureRegion posteTextureRegion;
	private Sprite[] poste;
	private CameraScene mPauseScene;

	private void initRacetrackBorders(){

		// calculamos el ensanchamiento de la pista en cada punto observando la distancia del centro a cada borde
		anchoObjetivos = new int[etapa.getNumObjetivos()];
		for(int i=0;i<=etapa.getNumObjetivos()-1;i++){
			float cateto1 = Math.abs(etapa.getObjetivos()[i].getPunto1().getX()-etapa.getObjetivos()[i].getPuntoCentro().getX());
			float cateto2 = Math.abs(etapa.getObjetivos()[i].getPunto1().getY()-etapa.getObjetivos()[i].getPuntoCentro().getY());
			float distance = (float) Math.sqrt(cateto1*cateto1+cateto2*cateto2);
			// Widens the half-width from the centre to the first border point: under 200 it is
			// scaled by 1.6, otherwise by 1.5. For example, 150 gives 240 and 250 gives 375.
			if(distance>200){distance*=1.5f;} else{distance*=1.6f;}
			// Any widened value above 280 is cut back by 10%. For example, 375 becomes 337.5 and
			// is stored as 338, and 190 becomes 304 and then 273.6, stored as 274.
			if(distance>280){System.out.println("zona añadida: " + i + ", Distance:" + distance); distance*=0.9f;}
			anchoObjetivos[i] = Math.round(distance);
		}
		
		// para la franja que marca la zona de los premios de puerto
		// buscamos el punto más cercano del circuito
		puertos = new Line[etapa.getNumPuertos()][5];
		objetivoPuertos = new int[etapa.getNumPuertos()];
		for(int i=0;i<etapa.getNumPuertos();i++){
			for(int j=0;j<5;j++){
				// Each mountain-prize marker is drawn as five parallel copies: the original
				// segment, then copies shifted 10 units left, up, right and down, giving a thick
				// band.
				if(j==0) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1(), etapa.getPuertos()[i].getY1(),etapa.getPuertos()[i].getX2(), etapa.getPuertos()[i].getY2(), getVertexBufferObjectManager());
				if(j==1) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1()-10, etapa.getPuertos()[i].getY1(),etapa.getPuertos()[i].getX2()-10, etapa.getPuertos()[i].getY2(), getVertexBufferObjectManager());
				if(j==2) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1(), etapa.getPuertos()[i].getY1()-10,etapa.getPuertos()[i].getX2(), etapa.getPuertos()[i].getY2()-10, getVertexBufferObjectManager());
				if(j==3) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1()+10, etapa.getPuertos()[i].getY1(),etapa.getPuertos()[i].getX2()+10, etapa.getPuertos()[i].getY2(), getVertexBufferObjectManager());
				if(j==4) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1(), etapa.getPuertos()[i].getY1()+10,etapa.getPuertos()[i].getX2(), etapa.getPuertos()[i].getY2()+10, getVertexBufferObjectManager());
				puertos[i][j].setLineWidth(5);
			}
			float distance = 10000;
			int obj1=0,obj2=0;
			// Only objectives from index 3 up to NumObjetivos-5 are searched, so the first three
			// and last four are never picked. With seven or fewer objectives the loop never runs
			// and the marker stays tied to objective 0.
			for(int j=3;j<etapa.getNumObjetivos()-4;j++){
				float cateto1 = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getX()-etapa.getPuertos()[i].getX1());
				float cateto2 = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getY()-etapa.getPuertos()[i].getY1());
				float distanceNew = (float) Math.sqrt(cateto1*cateto1+cateto2*cateto2);
				// The comparison is strict, so on equal distances the earlier objective keeps the
				// slot. The 10000 start means a marker farther than that from every searched
				// centre also stays at 0.
				if(distanceNew<distance){
					distance=distanceNew;
					obj1=j;
					obj2=obj1;
				}
			}
			if(obj1>=obj2) objetivoPuertos[i] = obj1;
				else objetivoPuertos[i] = obj2;
		}
		
		// para la franja que marca la zona de los premios de paso por cabeza de los volantes: la buscamos al lado del circuito más cercano
		volantes = new Line[etapa.getNumVolantes()][5];
		objetivoVolantes = new int[etapa.getNumVolantes()];
		for(int i=0;i<etapa.getNumVolantes();i++){

			for(int j=0;j<5;j++){
				// Same five-copy band for the intermediate sprint markers, mostly with a 12-unit
				// offset.
				if(j==0) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1(), etapa.getVolantes()[i].getY1(),etapa.getVolantes()[i].getX2(), etapa.getVolantes()[i].getY2(), getVertexBufferObjectManager());
				if(j==1) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1()-12, etapa.getVolantes()[i].getY1(),etapa.getVolantes()[i].getX2()-12, etapa.getVolantes()[i].getY2(), getVertexBufferObjectManager());
				if(j==2) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1(), etapa.getVolantes()[i].getY1()-12,etapa.getVolantes()[i].getX2(), etapa.getVolantes()[i].getY2()-12, getVertexBufferObjectManager());
				if(j==3) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1()+10, etapa.getVolantes()[i].getY1(),etapa.getVolantes()[i].getX2()+12, etapa.getVolantes()[i].getY2(), getVertexBufferObjectManager());
				if(j==4) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1(), etapa.getVolantes()[i].getY1()+12,etapa.getVolantes()[i].getX2(), etapa.getVolantes()[i].getY2()+12, getVertexBufferObjectManager());
				volantes[i][j].setLineWidth(5);
			}
			
			float distance = 10000;
			int obj1=0,obj2=0;
			// Same nearest-centre search as for the mountain prizes, with the same index limits.
			for(int j=3;j<etapa.getNumObjetivos()-4;j++){
				float cateto1 = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getX()-etapa.getVolantes()[i].getX1());
				float cateto2 = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getY()-etapa.getVolantes()[i].getY1());
				float distanceNew = (float) Math.sqrt(cateto1*cateto1+cateto2*cateto2);
				if(distanceNew<distance){
					distance=distanceNew;
					obj1=j;
					obj2=obj1;
				}
			}
			if(obj1>=obj2) objetivoVolantes[i] = obj1;
			else objetivoVolantes[i] = obj2;
		}
		
		// marcamos la línea de meta formada por varias lineas paralelas próximas
		meta = new Line[5];
		for(int j=0;j<5;j++){
			// The finish line uses five copies, shifted 12 units in each direction, with thinner
			// 2-pixel strokes.
			if(j==0) meta[j] = new Line(etapa.getMeta().getX1(), etapa.getMeta().getY1(),etapa.getMeta().getX2(), etapa.getMeta().getY2(), getVertexBufferObjectManager());
			if(j==1) meta[j] = new Line(etapa.getMeta().getX1()-12, etapa.getMeta().getY1(),etapa.getMeta().getX2()-12, etapa.getMeta().getY2(), getVertexBufferObjectManager());
			if(j==2) meta[j] = new Line(etapa.getMeta().getX1(), etapa.getMeta().getY1()-12,etapa.getMeta().getX2(), etapa.getMeta().getY2()-12, getVertexBufferObjectManager());
			if(j==3) meta[j] = new Line(etapa.getMeta().getX1()+12, etapa.getMeta().getY1(),etapa.getMeta().getX2()+12, etapa.getMeta().getY2(), getVertexBufferObjectManager());
			if(j==4) meta[j] = new Line(etapa.getMeta().getX1(), etapa.getMeta().getY1()+12,etapa.getMeta().getX2(), etapa.getMeta().getY2()+12, getVertexBufferObjectManager());
			meta[j].setLineWidth(2);
		}

		// marcamos los linderos de las aceras
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);

		// linderos izquierdos
		fuerasIzq = new Line[etapa.getNumIzq()];
		fuerasIzqBody = new Body[etapa.getNumIzq()];
		// One post array holds both sides. Left posts use indices 0 to NumIzq-1, and right posts
		// start at offset NumIzq.
		poste = new Sprite[etapa.getNumIzq()+etapa.getNumDer()];
		// Each border segment joins point i to point i+1, so the loop stops one short of the point
		// count.
		for(int i=0;i<etapa.getNumIzq()-1;i++){
			fuerasIzq[i]=new Line(etapa.getFuerasIzq()[i].getX(), etapa.getFuerasIzq()[i].getY(),etapa.getFuerasIzq()[i+1].getX(), etapa.getFuerasIzq()[i+1].getY(), getVertexBufferObjectManager());
			fuerasIzq[i].setVisible(true);
			fuerasIzq[i].setLineWidth(5);
			poste[i] = new Sprite(etapa.getFuerasIzq()[i].getX()-4, etapa.getFuerasIzq()[i].getY()-4, 16, 16, posteTextureRegion, getVertexBufferObjectManager());
			Random rand = new Random();
			// Gives each post a random rotation between 30 and 149 degrees so the posts do not
			// look identical.
			int vol = rand.nextInt(120); vol+=30;
			poste[i].setRotation(vol);
			poste[i].setScale(0.5f);
			poste[i].setAlpha(0.8f);
			mScene.attachChild(poste[i]);
			// Creates the physics body from the drawn line, so the visible border and the
			// collision wall share the same coordinates.
			fuerasIzqBody[i] = PhysicsFactory.createLineBody(mPhysicsWorld, fuerasIzq[i], wallFixtureDef);
		} 

		// linderos derechos
			fuerasDer = new Line[etapa.getNumDer()];
			fuerasDerBody = new Body[etapa.getNumDer()];
			for(int i=0;i<etapa.getNumDer()-1;i++){

				fuerasDer[i]=new Line(etapa.getFuerasDer()[i].getX(), etapa.getFuerasDer()[i].getY(),etapa.getFuerasDer()[i+1].getX(), etapa.getFuerasDer()[i+1].getY(), getVertexBufferObjectManager());
				fuerasDer[i].setLineWidth(5);
				fuerasDer[i].setVisible(true);
				fuerasDerBody[i] = PhysicsFactory.createLineBody(mPhysicsWorld, fuerasDer[i], wallFixtureDef);
				poste[i+etapa.getNumIzq()] = new Sprite(etapa.getFuerasDer()[i].getX()-4, etapa.getFuerasDer()[i].getY()-4, 16, 16, posteTextureRegion, getVertexBufferObjectManager());
				Random rand = new Random();
				int vol = rand.nextInt(120); vol+=30;
				poste[i+etapa.getNumIzq()].setRotation(vol);
				poste[i+etapa.getNumIzq()].setScale(0.5f);
				poste[i+etapa.getNumIzq()].setAlpha(0.8f);
				mScene.attachChild(poste[i+etapa.getNumIzq()]);
			}
		
	}
	
	@Override
public void onGameCreated() {
		super.onGameCreated();
	}

    @Override

    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {

            boolean ret=true;
            // Menu, power and back keys are all handled here, but only on key-down. Any other key
            // goes to the default handler.
            if (((pKeyCode == KeyEvent.KEYCODE_MENU) || (pKeyCode == KeyEvent.KEYCODE_POWER) || 
                            (pKeyCode == KeyEvent.KEYCODE_BACK)) && (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    
            	// While the engine is running, these keys show the pause scene. Once the engine is
            	// stopped, the next press closes the pause scene and restarts.
            	if (this.mEngine != null && this.mEngine.isRunning()) {
                    this.mScene.setChildScene(this.mPauseScene, false, true, true);
    				// Menu and power pause the game in place. Physics is only cleared when a race
    				// is in progress.
    				if(pKeyCode !=KeyEvent.KEYCODE_BACK){
	                    if(jugando){
	                    	mPhysicsWorld.clearForces();
	                		mPhysicsWorld.reset();
                    	}
	                    System.gc();
	                    this.mScene.setIgnoreUpdate(true);
	                    this.mEngine.stop();
					}
                    // Back stops the engine and then ends the whole process, so no state survives.
                    if(pKeyCode ==KeyEvent.KEYCODE_BACK){
                    	if(jugando){
	                    	mPhysicsWorld.clearForces();
	                		mPhysicsWorld.reset();
                    	}
	                    System.gc();
            			this.mScene.setIgnoreUpdate(true);
            			if(this.mEngine != null && this.mEngine.isRunning()){
            				this.mEngine.stop();
            			}
            			System.exit(0);
                    }
            } else if (this.mScene != null){
                    // salimos de la pausa
                    this.mScene.clearChildScene();
                    this.mScene.setIgnoreUpdate(false);
                    if (this.mEngine != null && !this.mEngine.isRunning()) {
                            this.mEngine.start();
                    }
            }
            } else {
                    ret = super.onKeyDown(pKeyCode, pEvent);
            }
            return ret;
    }
	
	/**
	 * Leaving the activity pauses the game the same way as the menu key, but only after the game
	 * has loaded, because the scene and world do not exist before that.
	 */
	protected void onPause() { 
		super.onPause();
		 if(isGameLoaded()){ 
			 if(jugando){
             	mPhysicsWorld.clearForces();
         		mPhysicsWorld.reset();
         	}
         System.gc();
			 this.mScene.setIgnoreUpdate(true);
		 this.mScene.setChildScene(this.mPauseScene, false, true, true);
		 if (this.mEngine != null && this.mEngine.isRunning()) {
                 this.mEngine.stop();
         }
		}
	} 
	 
	protected synchronized void onResume() { 
		if (this != null){
			super.onResume();
		}
		System.gc();
			// Resuming removes the pause scene and restarts the engine only once the game has
			// loaded.
			if(isGameLoaded()){
		mScene.clearChildScene();
		this.mScene.setIgnoreUpdate(false);
		 if (this.mEngine != null && !this.mEngine.isRunning()) {
	                this.mEngine.start();
				}
		} 
	} 

	protected void onDestroy(){
		super.onDestroy();
		// After the game has loaded, destroying the activity ends the process, so a later launch
		// starts from scratch.
		if(isGameLoaded()){
	    System.exit(0);
		}
	}
}
