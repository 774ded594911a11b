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

/*
 * Fields and methods that place bonus objects and cards on the track, advance the
 * turn and tire-change logic, and set up the car sprite. Members used here but
 * declared elsewhere in the class:
 *   private void cargaPrefs()
 *   private void rellenarHud()
 *   private void ponerTexto(String espanol, String ingles, String frances, String portugues, String italiano)
 */
public class Carrera28p extends SimpleBaseGameActivity implements
		IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
		PinchZoomDetector.IPinchZoomDetectorListener {

	private ITextureRegion chinchetaTextureRegion;
	private ITextureRegion starTextureRegion;
	private ITextureRegion bananaTextureRegion;
	private ITextureRegion cocheTextureRegion;
	private ITextureRegion masunoTextureRegion;
	private ITextureRegion menosunoTextureRegion;
	private ITextureRegion interrogacionTextureRegion;

	private ITextureRegion tipo0TextureRegion;
	private ITextureRegion tipo1TextureRegion;
	private ITextureRegion tipo2TextureRegion;
	private ITextureRegion tipo3TextureRegion;
	private ITextureRegion tipo4TextureRegion;
	private ITextureRegion tipo5TextureRegion;
	private ITextureRegion tipo6TextureRegion;

	int chapaSelect = 2;
	int equipos = 8;
	private int numChapas = 3;
	int turno = 1;
	int objetivoLanzando = 0;
	int tipoDeEtapa = 0;
	Jugador[] ciclista;
	Club[] club;
	private Scene mScene;
	Etapas etapa;
	Coche coche;
	private Sprite cocheSP;
	SharedPreferences prefs;
	boolean contrareloj = false;

	private AnimatedSprite[] chapa;
	// max 500
	int numObjetos;
	Sprite objetos[];
	boolean objetoTocado[];
	int objetoTipo[];
	int objetoPos[];
	// max 500
	int numCartas;
	Sprite cartas[];
	boolean cartaTocado[];
	int cartaTipo[];

	int ciclistasSelect[][];
	boolean chapaAcabo[];

	/**
	 * Places one track object a few zones behind zon, picking star, "menos uno" or tack at random,
	 * and retrying up to three times if it overlaps something. Nothing is placed when zon is
	 * negative, within the last two zones, or when numObjetos has reached the 500-slot capacity of
	 * the arrays.
	 */
	public void crearObjetoMenosUno(int zon, int tipoRacer) {
		if (this.numObjetos < 500) {
			Random rand = new Random();
			// The 0..8 roll weights the types as 2/9 star (type 0), 5/9 "menos uno" (type 4) and
			// 2/9 tack (type 2).
			int voleo = rand.nextInt(9);
			// This slot is reset before the loop, so it is already cleared when numObjetos is
			// later incremented to include it.
			this.objetoTocado[this.numObjetos] = false;
			boolean choca = false;
			int zona = zon;

			if (zona < 0)
				choca = true;
			if (zona >= this.etapa.getNumZonas() - 2)
				choca = true;

			int cont = 0;
			while (!choca && cont < 3) {
				cont++;
				// crea objeto
				if (zona > 6) {
					choca = false;
					// The step back is cumulative across retries. Starting from zone 20, three
					// attempts might land on 16, then 11, then 8. Each retry therefore searches
					// further back along the track, and a retry stops once zona falls to 6 or
					// below.
					int restar1o2 = rand.nextInt(3) + 3;
					zona = zona - restar1o2;
					int x, y, teOdio, teOdio1;

					if (this.etapa.getZonas()[zona].getX2() > this.etapa
							.getZonas()[zona].getX1()) {
						teOdio = this.etapa.getZonas()[zona].getX2()
								- this.etapa.getZonas()[zona].getX1();
						// Random.nextInt throws on a bound of 0 or less. This fallback also covers
						// zones whose two X values are equal, which reach the else branch with a
						// width of 0.
						if (teOdio <= 0)
							teOdio = 5000;
						x = rand.nextInt(teOdio)
								+ this.etapa.getZonas()[zona].getX1();
					} else {
						teOdio1 = this.etapa.getZonas()[zona].getX1()
								- this.etapa.getZonas()[zona].getX2();
						if (teOdio1 <= 0)
							teOdio1 = 5000;
						x = rand.nextInt(teOdio1)
								+ this.etapa.getZonas()[zona].getX2();
					}

					if (this.etapa.getZonas()[zona].getY2() > this.etapa
							.getZonas()[zona].getY1()) {
						teOdio = this.etapa.getZonas()[zona].getY2()
								- this.etapa.getZonas()[zona].getY1();
						if (teOdio <= 0)
							teOdio = 5000;
						y = rand.nextInt(teOdio)
								+ this.etapa.getZonas()[zona].getY1();
					} else {
						teOdio1 = this.etapa.getZonas()[zona].getY1()
								- this.etapa.getZonas()[zona].getY2();
						if (teOdio1 <= 0)
							teOdio1 = 5000;
						y = rand.nextInt(teOdio1)
								+ this.etapa.getZonas()[zona].getY2();
					}

					if ((voleo == 0) || (voleo == 1)) {
						// Subtracting 100 shifts the 192-pixel sprite so the random point falls
						// near its middle. The scale shrinks it further.
						this.objetos[this.numObjetos] = new Sprite(x - 100,
								y - 100, 192, 192, this.starTextureRegion,
								getVertexBufferObjectManager());
						this.objetos[this.numObjetos].setScale(0.18f);
						this.objetoTipo[this.numObjetos] = 0;
					}
					
					if ((voleo == 2) || (voleo == 3) || (voleo == 4) || (voleo == 5) || (voleo == 6)) {
						this.objetos[this.numObjetos] = new Sprite(x - 100,
								y - 100, 192, 192, this.menosunoTextureRegion,
								getVertexBufferObjectManager());
						this.objetos[this.numObjetos].setScale(0.15f);
						this.objetoTipo[this.numObjetos] = 4;
					}
					
					if ((voleo == 7) || (voleo == 8)) {
						this.objetos[this.numObjetos] = new Sprite(x - 100,
								y - 100, 192, 192,
								this.chinchetaTextureRegion,
								getVertexBufferObjectManager());
						this.objetos[this.numObjetos].setScale(0.16f);
						this.objetoTipo[this.numObjetos] = 2;
					}

					// A rejected sprite stays in slot numObjetos without being attached. The next
					// attempt overwrites it, and the count only grows on success.
					for (int i = 0; i < this.numObjetos; i++) {
						if (this.objetos[i].collidesWith(this.objetos[this.numObjetos])) {
							choca = true;
						}
					}

					// Only the chip currently being shot is checked here: slot chapaSelect +
					// (turno - 1) * numChapas. With 3 chips per team, turno 2 and chapaSelect 1
					// give slot 4.
					if (this.objetos[this.numObjetos]
							.collidesWith(this.chapa[this.chapaSelect
									+ ((this.turno - 1) * this.numChapas)])) {
						choca = true;
					}

					for (int i = 0; i < this.numCartas; i++) {
						if (this.objetos[this.numObjetos]
								.collidesWith(this.cartas[i])) {
							choca = true;
						}
					}

					if (!choca) {
						// Setting cont past the limit ends the loop through the check below. This
						// also works when a collision occurred on the last allowed try.
						cont = 4;
						System.out.println("Objeto creado en pos " + zona
								+ ", tipo:"
								+ this.objetoTipo[this.numObjetos]
								+ ". NumObjetos: " + this.numObjetos);
						this.objetoPos[this.numObjetos] = zona;
						this.mScene.attachChild(this.objetos[this.numObjetos]);
						this.numObjetos++;
					}
				}
				if (cont > 3)
					choca = true;
			}
		}
	}

	/**
	 * Same placement scheme as crearObjetoMasUno's counterpart, but for positive objects. It
	 * allows five attempts and accepts any zone below getNumZonas.
	 */
	public void crearObjetoMasUno(int zon, int tipoRacer) {
		if (this.numObjetos < 500) {
			Random rand = new Random();
			int voleo = rand.nextInt(9);
			this.objetoTocado[this.numObjetos] = false;
			boolean choca = false;
			int zona = zon;

			if (zona < 0)
				choca = true;
			if (zona >= this.etapa.getNumZonas())
				choca = true;
			// With tipoRacer 0 the roll is 0..6, which removes the question mark (8) and one of
			// the "mas uno" values. This gives banana 2/7 and "mas uno" 5/7.
			if (tipoRacer == 0)
				voleo = rand.nextInt(7);

			int cont = 0;
			while (!choca && cont < 5) {
				cont++;
				// crea objeto
				if (zona > 6) {
					choca = false;
					int restar1o2 = rand.nextInt(3) + 3;
					zona = zona - restar1o2;
					int x, y, teOdio, teOdio1;

					if (this.etapa.getZonas()[zona].getX2() > this.etapa
							.getZonas()[zona].getX1()) {
						teOdio = this.etapa.getZonas()[zona].getX2()
								- this.etapa.getZonas()[zona].getX1();
						if (teOdio <= 0)
							teOdio = 5000;
						x = rand.nextInt(teOdio)
								+ this.etapa.getZonas()[zona].getX1();
					} else {
						teOdio1 = this.etapa.getZonas()[zona].getX1()
								- this.etapa.getZonas()[zona].getX2();
						if (teOdio1 <= 0)
							teOdio1 = 5000;
						x = rand.nextInt(teOdio1)
								+ this.etapa.getZonas()[zona].getX2();
					}

					if (this.etapa.getZonas()[zona].getY2() > this.etapa
							.getZonas()[zona].getY1()) {
						teOdio = this.etapa.getZonas()[zona].getY2()
								- this.etapa.getZonas()[zona].getY1();
						if (teOdio <= 0)
							teOdio = 5000;
						y = rand.nextInt(teOdio)
								+ this.etapa.getZonas()[zona].getY1();
					} else {
						teOdio1 = this.etapa.getZonas()[zona].getY1()
								- this.etapa.getZonas()[zona].getY2();
						if (teOdio1 <= 0)
							teOdio1 = 5000;
						y = rand.nextInt(teOdio1)
								+ this.etapa.getZonas()[zona].getY2();
					}

					// The types for a full roll are 2/9 banana (type 1), 6/9 "mas uno" (type 3)
					// and 1/9 question mark (type 5).
					if ((voleo == 0) || (voleo == 1)) {
						this.objetos[this.numObjetos] = new Sprite(x - 100,
								y - 100, 192, 192, this.bananaTextureRegion,
								getVertexBufferObjectManager());
						this.objetos[this.numObjetos].setScale(0.15f);
						this.objetoTipo[this.numObjetos] = 1;
					}
					if ((voleo == 2) || (voleo == 3) || (voleo == 4)
							|| (voleo == 5) || (voleo == 6) || (voleo == 7)) {
						this.objetos[this.numObjetos] = new Sprite(x - 100,
								y - 100, 192, 192, this.masunoTextureRegion,
								getVertexBufferObjectManager());
						this.objetos[this.numObjetos].setScale(0.12f);
						this.objetoTipo[this.numObjetos] = 3;
					}
					
					if ((voleo == 8)) {
						this.objetos[this.numObjetos] = new Sprite(x - 100,
								y - 100, 192, 192,
								this.interrogacionTextureRegion,
								getVertexBufferObjectManager());
						this.objetos[this.numObjetos].setScale(0.12f);
						this.objetoTipo[this.numObjetos] = 5;
					}

					for (int i = 0; i < this.numObjetos; i++) {
						if (this.objetos[i]
								.collidesWith(this.objetos[this.numObjetos])) {
							choca = true;
						}
					}

					if (this.objetos[this.numObjetos]
							.collidesWith(this.chapa[this.chapaSelect
									+ ((this.turno - 1) * this.numChapas)])) {
						choca = true;
					}

					for (int i = 0; i < this.numCartas; i++) {
						if (this.objetos[this.numObjetos]
								.collidesWith(this.cartas[i])) {
							choca = true;
						}
					}

					if (!choca) {
						cont = 6;
						this.objetoPos[this.numObjetos] = zona;
						this.mScene.attachChild(this.objetos[this.numObjetos]);
						this.numObjetos++;
					}
				}
				if (cont > 5)
					choca = true;
			}
		}
	}

	/**
	 * Places a card whose type 0..6 comes from the stage type. A positive porcentaje favours type
	 * 3 (bonusplus), and a negative one favours type 4 (bonusminus). A stage type outside 0..6
	 * keeps the plain 0..6 roll.
	 */
	public void crearCartaMasUno(int zon, int porcentaje) {
		if (this.numCartas < 500) {
			Random rand = new Random();
			int voleo = rand.nextInt(7);
			this.cartaTocado[this.numCartas] = false;
			boolean choca = false;
			int zona = zon;

			if (zona < 0)
				choca = false;

			// el tipo de carta depende del tipo de etapa y del porcentaje
			int tipoEtapa = this.etapa.getTipo();
			int porc;
			int bonusplus = 3;
			int bonusminus = 4;
			switch (tipoEtapa) {
			// Types 0 and 1 give 2/5 card 0, 1/5 card 2, and 2/5 the bonus card matching
			// porcentaje, with 4 when porcentaje is zero.
			case 0:
				porc = rand.nextInt(5);
				if (porc <= 1)
					voleo = 0;
				if (porc == 2)
					voleo = 2;
				if (porc >= 3) {
					if (porcentaje > 0)
						voleo = 3;
					else
						voleo = 4;
				}
				break;
			case 1:
				porc = rand.nextInt(5);
				// Folding the opposite bonus onto the matching one gives 2/5 for that bonus. With
				// zero porcentaje all five values stay equally likely.
				if (porcentaje > 0)
					if (porc == 4)
						porc = 3;
				if (porcentaje < 0)
					if (porc == 3)
						porc = 4;
				voleo = porc;
				break;
			case 2:
				porc = rand.nextInt(5);
				// Card 2 is never produced on this stage type, and card 1 gets double weight.
				if (porc == 2)
					porc = 1;
				if (porcentaje > 0)
					if (porc == 4)
						porc = 3;
				if (porcentaje < 0)
					if (porc == 3)
						porc = 4;
				voleo = porc;
				break;
			case 3:
				porc = rand.nextInt(4);
				// Card 5 is the default, replaced by the bonus card whenever porcentaje is
				// non-zero.
				voleo = 5;
				if (porcentaje != 0)
					if (porcentaje > 0)
						voleo = bonusplus;
				if (porcentaje < 0)
					voleo = bonusminus;
				break;
			case 4:
				porc = rand.nextInt(6);

				// Card 0 is remapped to 5, so this stage type yields only cards 1..5. A negative
				// porcentaje raises anything below 4 to 4.
				if (porc == 0)
					porc = 5;

				if (porcentaje < 0)
					if (porc < 4)
						porc = 4;
				voleo = porc;
				break;
			case 5:
				porc = rand.nextInt(5);

				// Possible results are 5, 2, 2, 3, 4. Any of 3..5 becomes the bonus card when
				// porcentaje is non-zero.
				if (porc == 0)
					porc = 5;
				if (porc == 1)
					porc = 2;

				if (porc > 2) {
					rand.nextInt(6);
					if (porcentaje != 0) {
						if (porcentaje > 0)
							porc = bonusplus;
						if (porcentaje < 0)
							porc = bonusminus;
					}
				}
				voleo = porc;
				break;
			case 6:
				porc = rand.nextInt(6);
				// This gives card 0 at 2/6, card 1 at 1/6, and otherwise card 6. With a non-zero
				// porcentaje, half of those card-6 cases switch to the bonus card.
				if (porc <= 1)
					porc = 0;
				if (porc == 2)
					porc = 1;

				if (porc > 2) {
					porc = 6;
					if (porcentaje != 0) {
						if (rand.nextBoolean()) {
							if (porcentaje > 0)
								porc = bonusplus;
							if (porcentaje < 0)
								porc = bonusminus;
						}
					}
				}
				voleo = porc;
				break;
			}

			int cont = 0;
			while (!choca && cont < 3) {
				cont++;
				// crea carta
				if (zona > 6) {
					choca = false;
					int restar1o2 = rand.nextInt(3) + 3;
					zona = zona - restar1o2;
					int x, y, teOdio, teOdio1;

					if (this.etapa.getZonas()[zona].getX2() > this.etapa
							.getZonas()[zona].getX1()) {
						teOdio = this.etapa.getZonas()[zona].getX2()
								- this.etapa.getZonas()[zona].getX1();
						if (teOdio <= 0)
							teOdio = 5000;
						x = rand.nextInt(teOdio)
								+ this.etapa.getZonas()[zona].getX1();
					} else {
						teOdio1 = this.etapa.getZonas()[zona].getX1()
								- this.etapa.getZonas()[zona].getX2();
						if (teOdio1 <= 0)
							teOdio1 = 5000;
						x = rand.nextInt(teOdio1)
								+ this.etapa.getZonas()[zona].getX2();
					}

					if (this.etapa.getZonas()[zona].getY2() > this.etapa
							.getZonas()[zona].getY1()) {
						teOdio = this.etapa.getZonas()[zona].getY2()
								- this.etapa.getZonas()[zona].getY1();
						if (teOdio <= 0)
							teOdio = 5000;
						y = rand.nextInt(teOdio)
								+ this.etapa.getZonas()[zona].getY1();
					} else {
						teOdio1 = this.etapa.getZonas()[zona].getY1()
								- this.etapa.getZonas()[zona].getY2();
						if (teOdio1 <= 0)
							teOdio1 = 5000;
						y = rand.nextInt(teOdio1)
								+ this.etapa.getZonas()[zona].getY2();
					}
					if (voleo == 0)
						this.cartas[this.numCartas] = new Sprite(x - 50,
								y - 50, 100, 100, this.tipo0TextureRegion,
								getVertexBufferObjectManager());
					if (voleo == 1)
						this.cartas[this.numCartas] = new Sprite(x - 50,
								y - 50, 100, 100, this.tipo1TextureRegion,
								getVertexBufferObjectManager());
					if (voleo == 2)
						this.cartas[this.numCartas] = new Sprite(x - 50,
								y - 50, 100, 100, this.tipo2TextureRegion,
								getVertexBufferObjectManager());
					if (voleo == 3)
						this.cartas[this.numCartas] = new Sprite(x - 50,
								y - 50, 100, 100, this.tipo3TextureRegion,
								getVertexBufferObjectManager());
					if (voleo == 4)
						this.cartas[this.numCartas] = new Sprite(x - 50,
								y - 50, 100, 100, this.tipo4TextureRegion,
								getVertexBufferObjectManager());
					if (voleo == 5)
						this.cartas[this.numCartas] = new Sprite(x - 50,
								y - 50, 100, 100, this.tipo5TextureRegion,
								getVertexBufferObjectManager());
					if (voleo == 6)
						this.cartas[this.numCartas] = new Sprite(x - 50,
								y - 50, 100, 100, this.tipo6TextureRegion,
								getVertexBufferObjectManager());

					this.cartas[this.numCartas].setVisible(true);
					// The size is chosen at random, and it affects the overlap checks that follow.
					boolean b = rand.nextBoolean();
					if (b)
						this.cartas[this.numCartas].setScale(0.4f);
					else
						this.cartas[this.numCartas].setScale(0.3f);

					this.cartaTipo[this.numCartas] = voleo;

					for (int i = 0; i < this.numCartas; i++) {
						if (this.cartas[i]
								.collidesWith(this.cartas[this.numCartas])) {
							choca = true;
						}
					}

					// Unlike objects, cards are checked against every team's chips, numChapas *
					// equipos slots.
					for (int i = 0; i < (this.numChapas * this.equipos); i++) {
						if (this.cartas[this.numCartas]
								.collidesWith(this.chapa[i])) {
							choca = true;
						}
					}

					for (int i = 0; i < this.numObjetos; i++) {
						if (this.cartas[this.numCartas]
								.collidesWith(this.objetos[i])) {
							choca = true;
						}
					}

					if (!choca) {
						cont = 4;
						this.mScene.attachChild(this.cartas[this.numCartas]);
						this.numCartas++;
					}
				}
				if (cont > 3)
					choca = true;
			}
		}
	}

	/**
	 * Advances the shot to the next chip and adds a throw. A team whose current rider has a
	 * puncture loses its turn: the puncture is cleared and play passes on, repeating until a rider
	 * without a puncture is reached. Time trials skip this and only refresh the HUD.
	 */
	public void cambiarChapa() {
		if (!this.contrareloj) {
			int i = this.chapaSelect + ((this.turno - 1) * this.numChapas);
			// suma tiros
			if (this.turno == 1) 
				if (this.tipoDeEtapa < 1) {
					this.chapaSelect++;
			if (this.chapaSelect == this.numChapas)
				this.chapaSelect = 0;
			}
			// Finished chips do not accumulate throws.
			if (!this.chapaAcabo[this.chapaSelect
					+ ((this.turno - 1) * this.numChapas)])
				this.ciclista[this.chapaSelect
						+ ((this.turno - 1) * this.numChapas)].setTiros(this.ciclista[this.chapaSelect
						+ ((this.turno - 1) * this.numChapas)]
						.getTiros() + 1);

			// comprueba pinchazo
			while (this.ciclista[this.chapaSelect
					+ ((this.turno - 1) * this.numChapas)].getPinchazo() >= 1) {
				rellenarHud();
				// cambia rueda
				if (this.ciclista[this.chapaSelect
						+ ((this.turno - 1) * this.numChapas)].getMazazo() > 1) {
					this.ciclista[this.chapaSelect
							+ ((this.turno - 1) * this.numChapas)]
							.setMazazo(this.ciclista[this.chapaSelect
									+ ((this.turno - 1) * this.numChapas)]
									.getMazazo()
									- 1);
				}

				// The flat slot splits back into team and chip. With numChapas 3, slot 4 gives
				// ciclistasSelect[1][1].
				int ciclistaElegido = this.ciclistasSelect[(this.chapaSelect + ((this.turno - 1) * this.numChapas))
						/ this.numChapas][(this.chapaSelect + ((this.turno - 1) * this.numChapas))
						% this.numChapas];
				String nombre = this.club[this.turno - 1]
						.getJugador(ciclistaElegido);
				ponerTexto(nombre + " CAMBIANDO RUEDA", nombre
						+ " CHANGING THE WHEEL", nombre + " CHANGE LA ROUE",
						nombre + " MUDANDO A RODA", nombre + " CAMBIA LA RUOTA");
				this.ciclista[this.chapaSelect
						+ ((this.turno - 1) * this.numChapas)].setPinchazo(0);
				this.turno++;
				// After the last team, play wraps to team 1, and the chip rotates as at the start
				// of a round. Here the rotation is gated on etapa.getTipo() rather than
				// tipoDeEtapa.
				if (this.turno == this.equipos + 1) {
					this.turno = 1;
			if (this.etapa.getTipo() < 1) {
				this.chapaSelect++;
				if (this.chapaSelect == this.numChapas)
					this.chapaSelect = 0;
					}
				}
				// y suma tiro
				this.ciclista[this.chapaSelect
						+ ((this.turno - 1) * this.numChapas)].setTiros(this.ciclista[this.chapaSelect
						+ ((this.turno - 1) * this.numChapas)]
						.getTiros() + 1);
				rellenarHud();
				this.objetivoLanzando = this.ciclista[this.chapaSelect
						+ ((this.turno - 1) * this.numChapas)]
						.getPosObjetivo();
				// fin comprueba pinchazo
			}
		}
		if (!this.chapaAcabo[this.chapaSelect
				+ ((this.turno - 1) * this.numChapas)]) {
			rellenarHud();
			this.objetivoLanzando = this.ciclista[this.chapaSelect
					+ ((this.turno - 1) * this.numChapas)].getPosObjetivo();
		}
	}

	private void initCar() {
		// Created at 5000,5000 so the car starts off-screen until it is positioned.
		this.cocheSP = new Sprite(5000, 5000, 238, 120,
				this.cocheTextureRegion, this.getVertexBufferObjectManager());
		// cargaprefs
		cargaPrefs();
		boolean cargarGuardada = this.prefs.getBoolean("cargarGuardadaPregunta",
				false);
		boolean guardada = this.prefs.getBoolean("cargarJugando",
				false);
		int PObj = -1;
		// A saved car position is used only when both the load prompt and the in-progress flag are
		// set. Otherwise the car starts with position -1.
		if (cargarGuardada && guardada) {
			PObj = this.prefs.getInt("carPosObjetivo", -1);
			this.coche = new Coche(PObj);
			// A restored car is shown only past position 3, and only on stage type 0.
			if (this.coche.getPosObjetivo() > 3)
				if (this.tipoDeEtapa == 0)
					this.cocheSP.setVisible(true);
		} else {
			this.coche = new Coche(-1);
		}
		this.cocheSP.setScale(0.4f);
		// The car sprite is attached only on stage type 0, so deleteCar detaches it only in that
		// case.
		if (this.tipoDeEtapa == 0)
			this.mScene.attachChild(this.cocheSP);
	}

	private void deleteCar() {
		this.mScene.detachChild(this.cocheSP);
	}

}
