package com.quavedex.ciclismochapas;
import android.content.SharedPreferences;
import java.util.Random;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class CarreraUnDia extends SimpleBaseGameActivity implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener, PinchZoomDetector.IPinchZoomDetectorListener{	
	
	private Scene mScene;

	private AnimatedSprite []chapa;

	private ITextureRegion starTextureRegion;
	private ITextureRegion bananaTextureRegion;
	private ITextureRegion menosunoTextureRegion;
	private ITextureRegion masunoTextureRegion;
	private ITextureRegion interrogacionTextureRegion;
	private ITextureRegion chinchetaTextureRegion;
	private ITextureRegion cocheTextureRegion;
	Sprite[]objetos;
	private Sprite cocheSP;
	boolean objetoTocado[];
	int objetoPos[];	
	int numObjetos;
	int objetoTipo[];
	
	int chapaSelect=2;
	
	int equipos=8;
	private int numChapas=3;
	
	int turno=1;//Turno por defecto
	
	Etapas etapa;
	
	private ITextureRegion tipo0TextureRegion;//Contrarreloj
	private ITextureRegion tipo1TextureRegion;//Vs
	private ITextureRegion tipo2TextureRegion;//En pelotón
	private ITextureRegion tipo3TextureRegion;//En esprint
	private ITextureRegion tipo4TextureRegion;//En cuesta
	private ITextureRegion tipo5TextureRegion;//Bajando
	private ITextureRegion tipo6TextureRegion;//Normal

	Sprite cartas[];
	int cartaTipo[];
	boolean cartaTocado[];
	int numCartas;
	
	boolean chapaAcabo[];
	
	SharedPreferences prefs;
	
	Coche coche;
	
	Jugador ciclista[];
	
	int ciclistasSelect[][];
	Club club[];
	
	boolean contrareloj=false;	
	int objetivoLanzando=0;
	
	int tipoDeEtapa=0;

public void crearObjetoMenosUno(int zon,int tipoRacer)
{
	if(numObjetos<500)
	{
		Random rand=new Random();
		int voleo=rand.nextInt(9);
		objetoTocado[numObjetos]=false;
		int zona=zon;

		boolean choca=false;
		if(zona<0)choca=true;//-1 porque cuando es 0, tipoZonas se queda sin algun tipo
		// The caller's zone must be below getNumZonas()-2, and the placement zone must stay at or
		// above zero; zones 0 to 6 never place anything because the loop body below needs zona>6.
		if(zona>=etapa.getNumZonas()-2)choca=true;
		
		int cont=0;//Para parar en caso de bucle improductivo
		
		// At most three attempts; each one moves zona back by another 3 to 5, so retries drift
		// further behind the caller's zone. From zon=10, two steps of 5 reach 0, and a third step
		// would index a negative zone.
		while(!choca && cont<3)
		{
			cont++;
			if(zona>6)
			{
				//Si falla, prueba con la zona de detrás					
					
				choca=false;
				
				// nextInt(3) gives 0 to 2, so the step back is always 3, 4 or 5 zones.
				int restar1o2=rand.nextInt(3)+3;//Crea un numero de 3,4,5.
				
				zona=zona-restar1o2;//Al hacer esto, hay menos probabilidad de aparecer objeto			
	
				int x,y;
				int teOdio;
				
				// The zone corners can be stored in either order, so the span is measured from the
				// smaller coordinate. A zero-width span falls back to 5000, because nextInt needs
				// a positive bound.
				if(etapa.getZonas()[zona].getX2()>etapa.getZonas()[zona].getX1())
				{
					teOdio=etapa.getZonas()[zona].getX2()-etapa.getZonas()[zona].getX1();
					if(teOdio<=0)teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX1();
				}
				else
				{
					teOdio=etapa.getZonas()[zona].getX1()-etapa.getZonas()[zona].getX2();
					if(teOdio<=0)teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX2();
				}
				
				if(etapa.getZonas()[zona].getY2()>etapa.getZonas()[zona].getY1())
				{
					teOdio=etapa.getZonas()[zona].getY2()-etapa.getZonas()[zona].getY1();
					if(teOdio<=0)teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY1();
				}
				else
				{
					teOdio=etapa.getZonas()[zona].getY1()-etapa.getZonas()[zona].getY2();
					if(teOdio<=0)teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY2();
				}
			    
				// voleo is 0 to 8: turbo for 0 to 1 (2 of 9), -1 for 2 to 6 (5 of 9), pin for 7 to
				// 8 (2 of 9).
				if(voleo==0 || voleo==1)
				{
					// The 192x192 sprite is placed 100 left and up of the random point before it
					// is scaled down.
					objetos[numObjetos]=new Sprite(0+x-100,0+y-100,192, 192,starTextureRegion, this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.18f);
					objetoTipo[numObjetos]=0;//Turbo
				}
				if(voleo==2 || voleo==3 || voleo==4 || voleo==5 || voleo==6)
				{
					objetos[numObjetos]=new Sprite(0+x-100,0+y-100,192, 192,menosunoTextureRegion, this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.15f);
					objetoTipo[numObjetos]=4;//-1 (Probabilidad de 5 sobre 9)
				}
				if(voleo==7 || voleo==8)
				{
					objetos[numObjetos]=new Sprite(0+x-100,0+y-100,192, 192,chinchetaTextureRegion, this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.16f);
					objetoTipo[numObjetos]=2;//Chincheta
				}
				
				
				// A candidate is rejected if it overlaps an earlier object, the active rider's
				// chapa or any card; the rejected sprite is simply overwritten on the next try.
				for(int i=0;i<numObjetos;i++)
				if(objetos[i].collidesWith(objetos[numObjetos]))
				choca=true;
				
				// The active chapa index is chapaSelect+(turno-1)*numChapas; with numChapas=3,
				// turno 2 and chapaSelect 1 it is index 4.
				if(objetos[numObjetos].collidesWith(chapa[chapaSelect+(turno-1)*numChapas]))choca=true;
				
				for(int i=0;i<numCartas;i++)
				{
					if(objetos[numObjetos].collidesWith(cartas[i]))choca=true;
				}
				
				
				
				
				if(choca==false)	
				{
					// Setting cont past 3 ends the loop on success, through the check below.
					cont=4;//Salir del while
					System.out.println("Objeto creado en pos "+zona+", tipo:"+objetoTipo[numObjetos]+". NumObjetos: "+numObjetos);
					// numObjetos is only raised after the sprite is attached, so objetoTipo,
					// objetoPos and objetos stay aligned by index.
					objetoPos[numObjetos]=zona;
					mScene.attachChild(objetos[numObjetos]);
					numObjetos++;
				}
			}//Fin de probar con la zona de detrás
			
			if(cont>3)choca=true;
			
		}//While zonas
	}//If numObjetos
}

public void crearObjetoMasUno(int zon,int tipoRacer)
{
	if(numObjetos<500)
	{
		Random rand=new Random();
		int voleo=rand.nextInt(9);
		objetoTocado[numObjetos]=false;
		int zona=zon;

		boolean choca=false;
		if(zona<0)choca=true;//-1 porque cuando es 0, tipoZonas se queda sin algun tipo
		// Unlike the -1 variant, the upper bound here is getNumZonas() itself.
		if(zona>=etapa.getNumZonas())choca=true;
		
		int cont=0;//Para parar en caso de bucle improductivo
		
		//Los corredores de tipo 0 no pueden sacar interrogaciones
		if(tipoRacer==0)
		voleo=rand.nextInt(7);
		
		// Up to five attempts here instead of three; the exit value 6 set on success must stay
		// above 5.
		while(!choca && cont<5)
		{
			cont++;
			if(zona>6)
			{
				choca=false;
				
				//Crear objeto en zona anterior		
				int x,y;
				
				int restar1o2=rand.nextInt(3)+3;//Crea un numero de 3,4,5.
				
				zona=zona-restar1o2;//Al hacer esto, hay menos probabilidad de aparecer objeto			
	
				int teOdio;
				
				if(etapa.getZonas()[zona].getX2()>etapa.getZonas()[zona].getX1())
				{
					teOdio=etapa.getZonas()[zona].getX2()-etapa.getZonas()[zona].getX1();
					if(teOdio<=0)teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX1();
				}
				else
				{
					teOdio=etapa.getZonas()[zona].getX1()-etapa.getZonas()[zona].getX2();
					if(teOdio<=0)teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX2();
				}
				
				if(etapa.getZonas()[zona].getY2()>etapa.getZonas()[zona].getY1())
				{
					teOdio=etapa.getZonas()[zona].getY2()-etapa.getZonas()[zona].getY1();
					if(teOdio<=0)teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY1();
				}
				else
				{
					teOdio=etapa.getZonas()[zona].getY1()-etapa.getZonas()[zona].getY2();
					if(teOdio<=0)teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY2();
				}
				
				// voleo 0 to 1 gives the banana, 2 to 7 gives +1, and 8 gives the question mark.
				if(voleo==0 || voleo==1)
				{
					objetos[numObjetos]=new Sprite(0+x-100,0+y-100,192, 192,bananaTextureRegion, this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.15f);
					objetoTipo[numObjetos]=1;//Ralentizador
				}
				if(voleo==2 || voleo==3 || voleo==4 || voleo==5 || voleo==6 || voleo==7)
				{
					objetos[numObjetos]=new Sprite(0+x-100,0+y-100,192, 192,masunoTextureRegion, this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.12f);
					objetoTipo[numObjetos]=3;//+1 (6 de 9)
				}
				if(voleo==8)
				{
					objetos[numObjetos]=new Sprite(0+x-100,0+y-100,192, 192,interrogacionTextureRegion, this.getVertexBufferObjectManager());
					objetos[numObjetos].setScale(0.12f);
					objetoTipo[numObjetos]=5;//Error 1 sobre 9
				}
				
				for(int i=0;i<numObjetos;i++)
				if(objetos[i].collidesWith(objetos[numObjetos]))
				choca=true;
				
				if(objetos[numObjetos].collidesWith(chapa[chapaSelect+(turno-1)*numChapas]))choca=true;
				
				for(int i=0;i<numCartas;i++)
				{
					if(objetos[numObjetos].collidesWith(cartas[i]))choca=true;
				}
				
				if(choca==false)	
				{
					cont=6;//Salir del while
					objetoPos[numObjetos]=zona;
					mScene.attachChild(objetos[numObjetos]);
					numObjetos++;
				}
			}//Fin de probar con la zona de detrás
			
			if(cont>5)choca=true;
			
		}//While zonas
	}//If numObjetos
}

public void crearCartaMasUno(int zon,int porcentaje)
{
	if(numCartas<500)
	{
		Random rand=new Random();
		int voleo=rand.nextInt(7);
		cartaTocado[numCartas]=false;
		int zona=zon;
	
		boolean choca=false;
		// A negative zone does not block the loop here, but the loop body only runs while zona>6.
		if(zona<0)choca=false;//-1 porque cuando es 0, tipoZonas se queda sin algun tipo
		
		//porcentaje-> Diferencia entre el puesto de uno y otro. Si es 0 poco delante o atrás, si es -1, este va detrás. Si es 1, este va delante. Lo mismo se aplica de tres en tres.
		//Esto está al reves, es decir, que el corredor tiene que estar en 3 (Acelerable) para que salga la carta menos-uno
		int tipoEtapa=etapa.getTipo();
		int porc;
		// The stage type maps a 0 to 6 roll onto a card type; porcentaje only steers the result
		// toward 3 when the rider is ahead (>0) or toward 4 when behind (<0).
		switch(tipoEtapa)
		{
			case 0://Contrarreloj, aceleración:4, ralentización:1
				porc=rand.nextInt(5);
				if(porc<=1)voleo=0;
				if(porc==2)voleo=2;
				if(porc>=3)//Se complica
				{
					if(porcentaje>0)//Estoy delante, ataco a otro
					voleo=3;//Pongo acelerable:1 para forzar un poco la estrategia. Si sube a 6 domina el acelerador.
					else//Estoy detrás de otro
					voleo=4;		
				}
				break;
			case 1://V.S, aceleracion:4, ralentización:1
				porc=rand.nextInt(5);
				// In this case the roll keeps its uniform spread except that 3 and 4 swap toward
				// the rider's position.
				if(porcentaje>0 && porc==4)porc=3;
				if(porcentaje<0 && porc==3)porc=4;
				voleo=porc;
				break;
			case 2://En pelotón, aceleración:3, ralentización:2
				porc=rand.nextInt(5);
				if(porc==2)porc=1;
				if(porcentaje>0 && porc==4)porc=3;
				if(porcentaje<0 && porc==3)porc=4;
				voleo=porc;
				break;
			case 3://Esprint, aceleración:3, ralentización:2
				porc=rand.nextInt(4);
				// The random roll is always overwritten, so esprint only yields 5, 3 or 4, chosen
				// by the sign of porcentaje.
				porc=5;
				if(porcentaje==0)
				{
					porc=5;
				}
				if(porcentaje>0)porc=3;
				if(porcentaje<0)porc=4;
				voleo=porc;
				break;
			case 4://Negativa, ralentización:4, acelerable:1
				// With nextInt(6), 0 becomes 5, so type 5 comes from two of six values.
				porc=rand.nextInt(6);
				if(porc==0)porc=5;//Para que salgan menos acelerables
				if(porcentaje<0 && porc<4)porc=4;//Dar prioridad a las ralentizaciones si se está detrás
				voleo=porc;
				break;
			case 5://Cuesta, ralentización:3, acelerable:2
				porc=rand.nextInt(5);
				if(porc==0)porc=5;//Para que salgan menos acelerables
				if(porc==1)porc=2;//Para que salgan menos acelerables
				if(porc>2)
				{
					rand.nextInt(6);
					if(porcentaje>0)porc=3;
					if(porcentaje<0)porc=4;
				}
				voleo=porc;
				break;
			case 6://Normal. acelerable:2-3 ralentización:1
				porc=rand.nextInt(6);
				// Rolls 0 to 1 give type 0 and 2 gives type 1; 3 to 5 give type 6, or, half the
				// time when porcentaje is not 0, type 3 or 4.
				if(porc<=1)porc=0;
				if(porc==2)porc=1;
				if(porc>2)//Para que salgan menos acelerables
				{
					porc=6;
					if(porcentaje!=0)
					{
						//Usar el porcentaje como probabilidad, y no de forma direccta (si estoy delante, acelerable)
						if(rand.nextBoolean())
						{
							if(porcentaje>0)porc=3;
							if(porcentaje<0)porc=4;
						}
					}
				}
				voleo=porc;	
				break;
		}//Selector por tipo de etapa
		
		int cont=0;//Para parar en caso de bucle improductivo
		
		while(!choca && cont<3)
		{
			cont++;
			if(zona>6)
			{
				//Prueba con la zona de detrás					
					
				choca=false;
				
				int restar1o2=rand.nextInt(3)+3;//Crea un numero de 3,4,5.
				
				zona=zona-restar1o2;//Al hacer esto, hay menos probabilidad de aparecer
	
				int x,y;
				int teOdio;
				
				if(etapa.getZonas()[zona].getX2()>etapa.getZonas()[zona].getX1())
				{
					teOdio=etapa.getZonas()[zona].getX2()-etapa.getZonas()[zona].getX1();
					if(teOdio<=0)teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX1();
				}
				else
				{
					teOdio=etapa.getZonas()[zona].getX1()-etapa.getZonas()[zona].getX2();
					if(teOdio<=0)teOdio=5000;
					x=rand.nextInt(teOdio)+etapa.getZonas()[zona].getX2();
				}
				
				if(etapa.getZonas()[zona].getY2()>etapa.getZonas()[zona].getY1())
				{
					teOdio=etapa.getZonas()[zona].getY2()-etapa.getZonas()[zona].getY1();
					if(teOdio<=0)teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY1();
				}
				else
				{
					teOdio=etapa.getZonas()[zona].getY1()-etapa.getZonas()[zona].getY2();
					if(teOdio<=0)teOdio=5000;
					y=rand.nextInt(teOdio)+etapa.getZonas()[zona].getY2();
				}
				
				// Exactly one branch matches because voleo is always 0 to 6 by this point. Card
				// sprites are 100x100, centred on the random point.
				if(voleo==0)cartas[numCartas]=new Sprite(0+x-50,0+y-50,100, 100,tipo0TextureRegion, this.getVertexBufferObjectManager());
				if(voleo==1)cartas[numCartas]=new Sprite(0+x-50,0+y-50,100, 100,tipo1TextureRegion, this.getVertexBufferObjectManager());
				if(voleo==2)cartas[numCartas]=new Sprite(0+x-50,0+y-50,100, 100,tipo2TextureRegion, this.getVertexBufferObjectManager());
				if(voleo==3)cartas[numCartas]=new Sprite(0+x-50,0+y-50,100, 100,tipo3TextureRegion, this.getVertexBufferObjectManager());
				if(voleo==4)cartas[numCartas]=new Sprite(0+x-50,0+y-50,100, 100,tipo4TextureRegion, this.getVertexBufferObjectManager());
				if(voleo==5)cartas[numCartas]=new Sprite(0+x-50,0+y-50,100, 100,tipo5TextureRegion, this.getVertexBufferObjectManager());
				if(voleo==6)cartas[numCartas]=new Sprite(0+x-50,0+y-50,100, 100,tipo6TextureRegion, this.getVertexBufferObjectManager());
				
				cartas[numCartas].setVisible(true);
				
				boolean b=rand.nextBoolean();//Para variar los tamaños
				if(b)
				cartas[numCartas].setScale(0.4f);
				else cartas[numCartas].setScale(0.3f);
				cartaTipo[numCartas]=voleo;
				
				for(int i=0;i<numCartas;i++)
					if(cartas[i].collidesWith(cartas[numCartas]))choca=true;
				
				// Cards check every chapa of every team, not only the active one.
				for(int i=0;i<numChapas*equipos;i++)
					if(cartas[numCartas].collidesWith(chapa[i]))choca=true;
				
				for(int i=0;i<numObjetos;i++)
					if(cartas[numCartas].collidesWith(objetos[i]))choca=true;
				
				if(choca==false)	
				{
					cont=4;//Salir del while
					mScene.attachChild(cartas[numCartas]);
					numCartas++;
				}
				
			}//Fin de probar con la zona de detrás
			
			if(cont>3)choca=true;
			
		}//While zonas
	}//If numCartas
}

//Cambia de corredor atacante
public void cambiarChapa()
{		
	if(!contrareloj)
	{
		// Every rider index in this method is chapaSelect+(turno-1)*numChapas, meaning team
		// turno-1, slot chapaSelect.
		int i=chapaSelect+(turno-1)*numChapas;
		
			//Solo cambia de chapa en el turno 1 y en etapas de tipo 0
			if(turno==1 && tipoDeEtapa<1)
			{
				chapaSelect++;
				if(chapaSelect==numChapas)chapaSelect=0;	
			}
			
			// A rider who has finished does not gain a throw.
			if(chapaAcabo[chapaSelect+(turno-1)*numChapas]==false)
			{			
				int tiroActual=ciclista[chapaSelect+(turno-1)*numChapas].getTiros();
				ciclista[chapaSelect+(turno-1)*numChapas].setTiros(tiroActual+1);
			}	
			
			//Comprobación de seguridad, para que no seleccione un jugador con pinchazo acumulado
			while(ciclista[chapaSelect+(turno-1)*numChapas].getPinchazo()>=1)
			{
				rellenarHud();
				
				// Mazazo is reduced only while it is above 1, so it never drops below 1 through
				// this path.
				if(ciclista[chapaSelect+(turno-1)*numChapas].getMazazo()>1)
				ciclista[chapaSelect+(turno-1)*numChapas].setMazazo(ciclista[chapaSelect+(turno-1)*numChapas].getMazazo()-1);
				
				// The row is the team (index/numChapas) and the column is the slot
				// (index%numChapas).
				int ciclistaElegido=ciclistasSelect[((chapaSelect+(turno-1)*numChapas)/numChapas)][(chapaSelect+(turno-1)*numChapas)%numChapas];
				
				String nombre=this.club[turno-1].getJugador(ciclistaElegido);	
				
				// The text arguments are given in the order Spanish, English, French, Portuguese,
				// Italian.
				ponerTexto(nombre+ " CAMBIANDO RUEDA",nombre+ " CHANGING THE WHEEL",nombre+ " CHANGE LA ROUE",nombre+ " MUDANDO A RODA", nombre+ " CAMBIA LA RUOTA");
				
				ciclista[chapaSelect+(turno-1)*numChapas].setPinchazo(0);
				
				turno++;
				// After the last team the turn wraps to team 1, and chapaSelect only advances on
				// stage type 0.
				if(turno==(equipos+1))
				{
					turno=1;	
					if(etapa.getTipo()<1)
					{
				    	chapaSelect++;
						if(chapaSelect==numChapas)chapaSelect=0;
					}
				}
				
				int tiroActual1=ciclista[chapaSelect+(turno-1)*numChapas].getTiros();
				ciclista[chapaSelect+(turno-1)*numChapas].setTiros(tiroActual1+1);
				rellenarHud();
				objetivoLanzando=ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo();
			}
	}
		
		// This runs in contrarreloj mode too, so the HUD and target refresh whenever the current
		// rider has not finished.
		if(chapaAcabo[chapaSelect+(turno-1)*numChapas]==false)
		{	
			rellenarHud();
			objetivoLanzando=ciclista[chapaSelect+(turno-1)*numChapas].getPosObjetivo();
		}
}

private void initCar() {
	
	// The car starts at 5000,5000, off screen.
	cocheSP=new Sprite(5000,5000,238, 120,cocheTextureRegion, this.getVertexBufferObjectManager());
	
	cargaPrefs();
	
	boolean cargarGuardada=prefs.getBoolean("cargarGuardadaPregunta", false);
	boolean guardada=prefs.getBoolean("cargarJugando", false);
	
	if(cargarGuardada && guardada)
	{
		coche=new Coche(prefs.getInt("carPosObjetivo", -1));		
		// The car is only shown when a saved game is being resumed, its target is above 3 and the
		// stage type is 0.
		if(coche.getPosObjetivo()>3 && tipoDeEtapa==0)cocheSP.setVisible(true);//Por encima de +3 aparece el coche
	}
	else
	{
		// -1 is the car target when there is no saved game to resume.
		coche=new Coche(-1);
	}
	
	cocheSP.setScale(0.4f);
	
	// The car sprite is only attached on stage type 0.
	if(tipoDeEtapa==0)
	mScene.attachChild(cocheSP);	
}

private void deleteCar() {
	mScene.detachChild(cocheSP);	
}

}
