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

public class CarreraEtapas extends SimpleBaseGameActivity implements
        IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener {

    private ITextureRegion posteTextureRegion;
    private Scene mScene;
    private Sprite [] poste;
    private PhysicsWorld mPhysicsWorld;
    private CameraScene mPauseScene;
    Etapas etapa;

    Line[] meta;
    Line[] fuerasIzq;
    Body[] fuerasIzqBody;
    Line[] fuerasDer;
    Body[] fuerasDerBody;

    Line[][] puertos;
    int [] objetivoPuertos;
    Line[][] volantes;
    int [] objetivoVolantes;
    int [] anchoObjetivos;

    boolean jugando = false;

    private void initRacetrackBorders()
    {
        anchoObjetivos = new int [etapa.getNumObjetivos()];
        //anchoObjetivos de la zona de objetivos circulares
        for (int i=0;i<=etapa.getNumObjetivos()-1;i++)
        {
            // The width is the distance from point 1 to the centre, widened by 1.6 up to 200 and
            // by 1.5 above it, then cut by 0.9 once past 280. For example, 150 becomes 240; 190
            // becomes 304 and then 274; 250 becomes 375 and then 338.
            float cateto1 = Math.abs(etapa.getObjetivos()[i].getPunto1().getX() - etapa.getObjetivos()[i].getPuntoCentro().getX());
            float cateto2 = Math.abs(etapa.getObjetivos()[i].getPunto1().getY() - etapa.getObjetivos()[i].getPuntoCentro().getY());
            float distance = (float)Math.sqrt(cateto1*cateto1+cateto2*cateto2);
            if (distance > 200)
                distance = distance * (float)1.5;
            else
                distance = distance * (float)1.6;
            // Short distances can pass 280 after the 1.6 factor, so this check runs on the scaled
            // value, not the raw one.
            if (distance > 280)
            {
                System.out.println("zona añadida: " + i + ", Distance:"+distance);
                distance = distance * (float)0.9;
            }
            // The width is rounded to whole units and stored per objective, in the same order as
            // getObjetivos().
            anchoObjetivos[i] = Math.round(distance);
        }


        puertos = new Line[etapa.getNumPuertos()][5];
        objetivoPuertos = new int[etapa.getNumPuertos()];
        for (int i=0;i<etapa.getNumPuertos();i++)
        {
            for (int j=0; j<5; j++)
            {
                // Each gate is drawn as five copies: the real line, then copies shifted 5 units
                // left, up, right and down. Together they make one thick band.
                if (j==0) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1(), etapa.getPuertos()[i].getY1(), etapa.getPuertos()[i].getX2(), etapa.getPuertos()[i].getY2(), this.getVertexBufferObjectManager());
                if (j==1) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1()-5, etapa.getPuertos()[i].getY1(), etapa.getPuertos()[i].getX2()-5, etapa.getPuertos()[i].getY2(), this.getVertexBufferObjectManager());
                if (j==2) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1(), etapa.getPuertos()[i].getY1()-5, etapa.getPuertos()[i].getX2(), etapa.getPuertos()[i].getY2()-5, this.getVertexBufferObjectManager());
                if (j==3) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1()+5, etapa.getPuertos()[i].getY1(), etapa.getPuertos()[i].getX2()+5, etapa.getPuertos()[i].getY2(), this.getVertexBufferObjectManager());
                if (j==4) puertos[i][j] = new Line(etapa.getPuertos()[i].getX1(), etapa.getPuertos()[i].getY1()+5, etapa.getPuertos()[i].getX2(), etapa.getPuertos()[i].getY2()+5, this.getVertexBufferObjectManager());
                puertos[i][j].setLineWidth(5);
            }
            //buscar objetivo más cercano al primer punto del puerto
            float minimo = 10000;
            int numObjetivoAntes=0, numObjetivoDespues=0;
            // Only objectives 3 through getNumObjetivos()-5 are searched, so the first three and
            // the last four are never picked; if that range is empty or nothing lies closer than
            // 10000, the gate stays tied to objective 0.
            for (int j=3; j<etapa.getNumObjetivos()-4; j++)
            {
                float distancia = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getX()-etapa.getPuertos()[i].getX1());
                float distancia2 = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getY()-etapa.getPuertos()[i].getY1());
                float distancia3 = (float)Math.sqrt(distancia*distancia+distancia2*distancia2);
                if (distancia3 < minimo)
                {
                    minimo = distancia3;
                    numObjetivoAntes = j;
                    numObjetivoDespues = numObjetivoAntes;
                }
            }
            if (numObjetivoAntes >= numObjetivoDespues)
                objetivoPuertos[i] = numObjetivoAntes;
            else
                objetivoPuertos[i] = numObjetivoDespues;
        }


        volantes = new Line[etapa.getNumVolantes()][5];
        objetivoVolantes = new int[etapa.getNumVolantes()];
        for (int i=0;i<etapa.getNumVolantes();i++)
        {
            for (int j=0; j<5; j++)
            {
                if (j==0) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1(), etapa.getVolantes()[i].getY1(), etapa.getVolantes()[i].getX2(), etapa.getVolantes()[i].getY2(), this.getVertexBufferObjectManager());
                if (j==1) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1()-5, etapa.getVolantes()[i].getY1(), etapa.getVolantes()[i].getX2()-5, etapa.getVolantes()[i].getY2(), this.getVertexBufferObjectManager());
                if (j==2) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1(), etapa.getVolantes()[i].getY1()-5, etapa.getVolantes()[i].getX2(), etapa.getVolantes()[i].getY2()-5, this.getVertexBufferObjectManager());
                if (j==3) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1()+5, etapa.getVolantes()[i].getY1(), etapa.getVolantes()[i].getX2()+5, etapa.getVolantes()[i].getY2(), this.getVertexBufferObjectManager());
                if (j==4) volantes[i][j] = new Line(etapa.getVolantes()[i].getX1(), etapa.getVolantes()[i].getY1()+5, etapa.getVolantes()[i].getX2(), etapa.getVolantes()[i].getY2()+5, this.getVertexBufferObjectManager());
                volantes[i][j].setLineWidth(5);
            }
            //buscar objetivo más cercano al primer punto del volante
            float minimo = 10000;
            int numObjetivoAntes=0, numObjetivoDespues=0;
            // The same search window as for puertos applies, so the volante's target index is
            // limited to objectives 3 through n-5.
            for (int j=3; j<etapa.getNumObjetivos()-4; j++)
            {
                float distancia = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getX()-etapa.getVolantes()[i].getX1());
                float distancia2 = Math.abs(etapa.getObjetivos()[j].getPuntoCentro().getY()-etapa.getVolantes()[i].getY1());
                float distancia3 = (float)Math.sqrt(distancia*distancia+distancia2*distancia2);
                if (distancia3 < minimo)
                {
                    minimo = distancia3;
                    numObjetivoAntes = j;
                    numObjetivoDespues = numObjetivoAntes;
                }
            }
            if (numObjetivoAntes >= numObjetivoDespues)
                objetivoVolantes[i] = numObjetivoAntes;
            else
                objetivoVolantes[i] = numObjetivoDespues;


        }


        meta = new Line[5];
        for (int j=0; j<5; j++)
        {
            // The finish uses the same five-copy pattern as the gates, but shifted 12 units and
            // drawn 2 wide.
            if (j==0) meta[j] = new Line(etapa.getMeta().getX1(), etapa.getMeta().getY1(), etapa.getMeta().getX2(), etapa.getMeta().getY2(), this.getVertexBufferObjectManager());
            if (j==1) meta[j] = new Line(etapa.getMeta().getX1()-12, etapa.getMeta().getY1(), etapa.getMeta().getX2()-12, etapa.getMeta().getY2(), this.getVertexBufferObjectManager());
            if (j==2) meta[j] = new Line(etapa.getMeta().getX1(), etapa.getMeta().getY1()-12, etapa.getMeta().getX2(), etapa.getMeta().getY2()-12, this.getVertexBufferObjectManager());
            if (j==3) meta[j] = new Line(etapa.getMeta().getX1()+12, etapa.getMeta().getY1(), etapa.getMeta().getX2()+12, etapa.getMeta().getY2(), this.getVertexBufferObjectManager());
            if (j==4) meta[j] = new Line(etapa.getMeta().getX1(), etapa.getMeta().getY1()+12, etapa.getMeta().getX2(), etapa.getMeta().getY2()+12, this.getVertexBufferObjectManager());
            meta[j].setLineWidth(2);
        }


        // Density 0, elasticity 0.5, friction 0.5. The border segments below share this fixture
        // definition.
        final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
        fuerasIzq = new Line[etapa.getNumIzq()];
        fuerasIzqBody = new Body[etapa.getNumIzq()];
        // Posts for the left border use indices from 0; posts for the right border are offset by
        // getNumIzq(). Because each side fills only N-1 slots, index getNumIzq()-1 and the last
        // index stay null.
        poste = new Sprite[etapa.getNumIzq()+etapa.getNumDer()];
        // A border of N points gives N-1 segments, so the last slot of fuerasIzq and fuerasIzqBody
        // stays null. No post is placed on the final point.
        for (int i=0; i<etapa.getNumIzq()-1; i++)
        {
            fuerasIzq[i] = new Line(etapa.getFuerasIzq()[i].getX(), etapa.getFuerasIzq()[i].getY(), etapa.getFuerasIzq()[i+1].getX(), etapa.getFuerasIzq()[i+1].getY(), this.getVertexBufferObjectManager());
            fuerasIzq[i].setVisible(true);
            fuerasIzq[i].setLineWidth(5);
            // Poste
            poste[i] =  new Sprite(etapa.getFuerasIzq()[i].getX()-4, etapa.getFuerasIzq()[i].getY()-4,16,16, posteTextureRegion, this.getVertexBufferObjectManager());
            Random rand = new Random();
            // The rotation is a random value from 30 to 149 degrees, so the posts don't all look
            // alike.
            int vol = rand.nextInt(120);
            vol += 30; //mínimo de 30
            poste[i].setRotation(vol);
            poste[i].setScale(0.5f);
            poste[i].setAlpha(0.8f);
            mScene.attachChild(poste[i]);

            // The physics body is built from the visible line, so the walls collide exactly where
            // they are drawn.
            fuerasIzqBody[i] = PhysicsFactory.createLineBody(this.mPhysicsWorld, fuerasIzq[i], wallFixtureDef);
        }

        fuerasDer = new Line[etapa.getNumDer()];
        fuerasDerBody = new Body[etapa.getNumDer()];
        for (int i=0; i<etapa.getNumDer()-1; i++)
        {
            fuerasDer[i] = new Line(etapa.getFuerasDer()[i].getX(), etapa.getFuerasDer()[i].getY(), etapa.getFuerasDer()[i+1].getX(), etapa.getFuerasDer()[i+1].getY(), this.getVertexBufferObjectManager());
            fuerasDer[i].setLineWidth(5);
            fuerasDer[i].setVisible(true);

            // The right border follows the same rules as the left: N-1 segments, the last slot
            // null, and one static wall per segment.
            fuerasDerBody[i] = PhysicsFactory.createLineBody(this.mPhysicsWorld, fuerasDer[i], wallFixtureDef);

            // Poste
            poste[i+etapa.getNumIzq()] =  new Sprite(etapa.getFuerasDer()[i].getX()-4, etapa.getFuerasDer()[i].getY()-4,16,16, posteTextureRegion, this.getVertexBufferObjectManager());
            Random rand = new Random();
            int vol = rand.nextInt(120);
            vol += 30; //mínimo de 30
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
        // Menu, power and back are handled here on key down only. Every other key goes to the
        // superclass.
        if((pKeyCode == KeyEvent.KEYCODE_MENU || pKeyCode == KeyEvent.KEYCODE_POWER || pKeyCode == KeyEvent.KEYCODE_BACK) && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // While the engine runs, a key opens the pause scene. When it is stopped, the same
            // keys resume the game.
            if (mEngine != null && mEngine.isRunning()) {
                mScene.setChildScene(mPauseScene, false, true, true);

                if (pKeyCode != KeyEvent.KEYCODE_BACK){
                    // The physics world is reset only during a race (jugando); before the race
                    // starts, the bodies are left as they are.
                    if (jugando)
                    {
                        mPhysicsWorld.clearForces();
                        mPhysicsWorld.reset();
                    }
                    System.gc();
                    mScene.setIgnoreUpdate(true);
                    mEngine.stop();
                 }

                // Back shows the pause scene and then ends the whole process instead of leaving it
                // paused.
                if (pKeyCode == KeyEvent.KEYCODE_BACK) {
                    if (jugando)
                    {
                        mPhysicsWorld.clearForces();
                        mPhysicsWorld.reset();
                    }
                    System.gc();
                    mScene.setIgnoreUpdate(true);
                    if (mEngine != null && mEngine.isRunning())
                        mEngine.stop();
                    System.exit(0);
                }
            } else {
                // Resuming removes the pause overlay and lets scene updates run again before the
                // engine restarts.
                if (mScene != null){
                    mScene.clearChildScene();
                    mScene.setIgnoreUpdate(false);
                    if (mEngine != null && !mEngine.isRunning())
                        mEngine.start();

                }
            }
            // Returning true consumes these keys so that the system does not act on them as well.
            return true;
        } else {
            return super.onKeyDown(pKeyCode, pEvent);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Nothing is touched until the game has loaded, because the scene and physics world are
        // only ready after that.
        if (isGameLoaded()) {
            if (jugando)
            {
                mPhysicsWorld.clearForces();
                mPhysicsWorld.reset();
            }
            System.gc();
            mScene.setIgnoreUpdate(true);
            // The pause scene is attached before the engine stops, so it is what shows when the
            // activity comes back.
            mScene.setChildScene(mPauseScene, false, true, true);
            if (mEngine !=null && mEngine.isRunning())
                mEngine.stop();
        }
    }

    @Override
    protected synchronized void onResume(){
        if (this != null)
            super.onResume();
        System.gc();
        // On return, the game is unpaused straight away: the pause overlay is cleared and the
        // engine restarts.
        if (isGameLoaded()) {
            mScene.clearChildScene();
            mScene.setIgnoreUpdate(false);
            if (mEngine != null && !mEngine.isRunning())
                mEngine.start();

        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Once the game has loaded, destroying the activity ends the process too.
        if (isGameLoaded()) {
            System.exit(0);
        }

    }
}
