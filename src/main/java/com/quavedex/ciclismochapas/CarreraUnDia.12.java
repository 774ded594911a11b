package com.quavedex.ciclismochapas;

import android.content.SharedPreferences;
import java.util.Random;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class CarreraUnDia extends SimpleBaseGameActivity implements
        IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener,
        PinchZoomDetector.IPinchZoomDetectorListener {

    SharedPreferences prefs;

    int chapaSelect = 2;
    int equipos = 8;

    private Scene mScene;

    private int numChapas = 3;
    int turno = 1;

    int[] valorTiro, choques;
    float[] targetX, targetY;
    private AnimatedSprite[] chapa;
    Line[] fuerasIzq;
    Line[] fuerasDer;
    Jugador[] ciclista;
    private Sprite sombra;
    private Sprite sombraStats;
    Etapas etapa;

    private ITextureRegion sombraTextureRegion;
    private ITextureRegion sombraStatsTextureRegion;

    Sprite[] cartas;
    boolean[] cartaTocado;
    int[] cartaTipo;
    int numCartas;

    Sprite[] objetos;
    boolean[] objetoTocado;
    int[] objetoTipo;
    int numObjetos;

    int posicionPrimero, posicionMedia, tocaMasUno = 0;

    /**
     * Devuelve un valor aleatorio entre min y max.
     */
    private float randRange(float min, float max) {
        // Math.random() is in [0, 1), so the result is in [min, max), e.g. min 2 and max 6 gives
        // from 2 up to but not including 6.
        return (float) Math.random() * (max - min) + min;
    }

    /**
     * Calcula las posibles direcciones de tiro del corredor.
     */
    private void cuentaLineaTiro(int prueba, float targetXNew, float targetYNew,
            int vecesF, float inclinacion, int situadoEn) {
        // A positive tocaMasUno replaces the caller's vecesF for every length and penalty computed
        // below.
        if (tocaMasUno > 0) {
            vecesF = tocaMasUno;
        }

        // Offsets that grow with vecesF along the angle inclinacion. With vecesF 0 both are 10.7.
        // With vecesF 4 and inclinacion 0, vLargo1 is 14.7 and vLargo2 is 10.7.
        float vLargo1 = (float) (10.7f + vecesF * 1 * Math.cos(inclinacion));
        float vLargo2 = (float) (10.7f + vecesF * 1 * Math.sin(inclinacion));
        // Side offsets for the parallel check lines. With vecesF 4 the length is 4 * 2 + 13 = 21,
        // split by cos and sin of inclinacion.
        float aLargo1 = (float) ((vecesF * 2 + 13) * Math.cos(inclinacion));
        float aLargo2 = (float) ((vecesF * 2 + 13) * Math.sin(inclinacion));
        Random random = new Random();
        // Integer in [inclinacion - 10, inclinacion + 9]. It is passed to cos and sin as radians.
        float randomRange = random.nextInt(20) + inclinacion - 10;
        float aLargo3 = (float) ((vecesF * 2 + 12) * Math.cos(randomRange));
        float aLargo4 = (float) ((vecesF * 2 + 12) * Math.sin(randomRange));
        boolean cambio = false;
        // Index of the selected piece for the current turn: each team owns numChapas consecutive
        // slots, so with numChapas 3, turno 2 and chapaSelect 2 the index is 2 + 1*3 = 5. The same
        // expression is used throughout this method and must stay in step with how chapa and
        // ciclista are filled.
        float origenX = chapa[chapaSelect + ((turno - 1) * numChapas)].getX()
                + 32.0f;
        float origenY = chapa[chapaSelect + ((turno - 1) * numChapas)].getY()
                + 32.0f;
        int adelanta = ciclista[chapaSelect + ((turno - 1) * numChapas)]
                .getPosObjetivo();
        @SuppressWarnings("unused")
        int adelanta2 = ciclista[chapaSelect + ((turno - 1) * numChapas)]
                .getPosObjetivo2();
        int clubNum = ciclista[chapaSelect + ((turno - 1) * numChapas)]
                .getClub();
        int tipoChapa = ciclista[chapaSelect + ((turno - 1) * numChapas)]
                .getTipo();
        int tipoChapa2 = ciclista[chapaSelect + ((turno - 1) * numChapas)]
                .getTipo2();
        int caida = ciclista[chapaSelect + ((turno - 1) * numChapas)]
                .getCaida();

        // For targets beyond 20, border segments below adelanta / 4 are skipped, e.g. adelanta 30
        // skips indices 0 to 6. The full-length side lines further down do not skip them.
        int minVuelta = 0;
        if (adelanta > 20) {
            minVuelta = adelanta / 4;
        }
        int cad = 0;

        // Chapas y objetos se comprueban con esta linea, los bordes con la de cada intento
        Line linea = new Line(origenX, origenY, targetXNew + vLargo1,
                targetYNew - vLargo2, this.getVertexBufferObjectManager());
        linea.setLineWidth(3.0f);
        Random rand = new Random();

        // Up to five attempts to find a clear aim. Borders are tested with lineaPrueba, built from
        // the current targetX/targetY of this attempt. Pieces and objects are tested with linea,
        // which is only rebuilt when an attempt succeeds, so until then they are checked against
        // the line to targetXNew.
        while (cad < 5) {
            cad++;
            Line lineaPrueba = new Line(origenX, origenY, targetX[prueba] + vLargo1,
                    targetY[prueba] - vLargo2, this.getVertexBufferObjectManager());
            lineaPrueba.setLineWidth(3.0f);
            for (int i = minVuelta; i < etapa.getNumIzq(); i++) {
                if (lineaPrueba.collidesWith(fuerasIzq[i])) {
                    cambio = true;
                }
            }
            for (int i = minVuelta; i < etapa.getNumDer(); i++) {
                if (lineaPrueba.collidesWith(fuerasDer[i])) {
                    cambio = true;
                }
            }
            // Choques con otras chapas ///////////////////////////////////////////////////
            for (int i = 0; i < numChapas * equipos; i++) {
                if (i != chapaSelect + ((turno - 1) * numChapas)) {
                    if (linea.collidesWith(chapa[i])) {
                        @SuppressWarnings("unused")
                        int club2 = ciclista[i].getClub();
                        // Pieces in slots 0..numChapas-1 (the first team) always block the line.
                        // Other teams' pieces block only when the shooter's target position is
                        // above posicionPrimero - 4, or when their getBuenaPosicion() is -8.
                        // Pieces of the shooter's own club never block here.
                        if (i < numChapas) {
                            cambio = true;
                        }
                        if (i >= numChapas) {
                            if (ciclista[i].getClub() != clubNum) {
                                if (adelanta > posicionPrimero - 4) {
                                    cambio = true;
                                }
                                if (ciclista[i].getBuenaPosicion() == -8) {
                                    cambio = true;
                                }
                            }
                        }
                    }
                }
            }

            // Choques con elementos ///////////////////////////////////////////////////
            for (int i = 0; i < numObjetos; i++) {
                if (objetoTocado[i] == false) {
                    if (linea.collidesWith(objetos[i])) {
                        if (objetoTipo[i] == 0) {
                            cambio = true;
                        }
                        if (objetoTipo[i] == 2) {
                            cambio = true;
                        }
                        if (objetoTipo[i] == 4) {
                            cambio = true;
                        }
                        if (objetoTipo[i] == 6) {
                            cambio = true;
                        }
                    }
                }
            }

            // Only the fifth consecutive blocked attempt costs 250 points. Earlier blocks just
            // trigger a retry.
            if (cambio) {
                if (cad == 5) {
                    valorTiro[prueba] = valorTiro[prueba] - 250;
                }
            }
            // On a blocked attempt the target is jittered around targetXNew/targetYNew by
            // nextInt(30) - 15, that is from -15 to +14 pixels on each axis. cambio is cleared so
            // the next attempt starts fresh. On the fifth attempt it stays true, so the failure
            // carries into the later scoring.
            if (cambio) {
                targetX[prueba] = targetXNew + rand.nextInt(30) - (30 / 2);
                targetY[prueba] = targetYNew + rand.nextInt(30) - (30 / 2);
                cambio = false;
                if (cad == 5) {
                    cambio = true;
                }
            } else {

                // Setting cad to 5 ends the loop after the first clear attempt. linea is rebuilt
                // to the accepted target so the later piece checks use it.
                cad = 5;
                linea = new Line(origenX, origenY, targetX[prueba] + vLargo1,
                        targetY[prueba] - vLargo2, this.getVertexBufferObjectManager());
            }
        }

        linea = new Line(origenX, origenY, targetX[prueba] + vLargo1,
                targetY[prueba] - vLargo2, this.getVertexBufferObjectManager());
        // 24 by 24 square centred on the final target, used to test where the piece would land
        // rather than the path to get there.
        Rectangle rect = new Rectangle(targetX[prueba] - 12.0f,
                targetY[prueba] - 12.0f, 24.0f, 24.0f,
                getVertexBufferObjectManager());
        boolean esSelect = false;
        for (int i = minVuelta; i < etapa.getNumIzq(); i++) {
            if (rect.collidesWith(fuerasIzq[i])) {
                esSelect = true;
            }
        }
        for (int i = minVuelta; i < etapa.getNumDer(); i++) {
            if (rect.collidesWith(fuerasDer[i])) {
                esSelect = true;
            }
        }
        for (int i = 0; i < numObjetos; i++) {
            if (objetoTocado[i] == false) {
                if (rect.collidesWith(objetos[i])) {
                    if (objetoTipo[i] == 0) {
                        esSelect = true;
                    }
                    // Landing squarely on a type 1 or type 3 object adds 5 or 30. The side line
                    // adds 10 or 40 more for the same types.
                    if (objetoTipo[i] == 1) {
                        valorTiro[prueba] = valorTiro[prueba] + 5;
                    }
                    if (objetoTipo[i] == 2) {
                        esSelect = true;
                    }
                    if (objetoTipo[i] == 3) {
                        valorTiro[prueba] = valorTiro[prueba] + 30;
                    }
                    if (objetoTipo[i] == 4) {
                        esSelect = true;
                    }
                    if (objetoTipo[i] == 6) {
                        esSelect = true;
                    }
                }
            }
        }
        // Cards touched by the path add 50 when they match the shooter. Types 0 to 2 are compared
        // with getTipo(), and types 3 and up with getTipo2() + 3.
        for (int i = 0; i < numCartas; i++) {
            if (cartaTocado[i] == false) {
                if (linea.collidesWith(cartas[i])) {
                    if (cartaTipo[i] < 3) {
                        if (cartaTipo[i] == tipoChapa) {
                            valorTiro[prueba] = valorTiro[prueba] + 50;
                        }
                    }
                    if (cartaTipo[i] > 2) {
                        if (cartaTipo[i] == tipoChapa2 + 3) {
                            valorTiro[prueba] = valorTiro[prueba] + 50;
                        }
                    }
                }
            }
        }

        // Choques con otras chapas ///////////////////////////////////////////////////
        choques[prueba] = 0;
        // A landing square touching a border or a blocking object, or a score already below -10,
        // marks the shot as failed. It costs 500 points and sets cambio, which skips the piece
        // bonuses below and applies the extra penalty at 395.
        if (esSelect || valorTiro[prueba] < -10) {
            valorTiro[prueba] = valorTiro[prueba] - 500;
            cambio = true;
        }

        if (cambio == false) {
            for (int i = 0; i < numChapas * equipos; i++) {
                if (i != chapaSelect + ((turno - 1) * numChapas)) {
                    if (linea.collidesWith(chapa[i])) {
                        if (ciclista[i].getClub() == clubNum) {
                            // Following a teammate needs the shooter within 4 of posicionPrimero
                            // and the teammate's getPosObjetivo2() more than one below the
                            // shooter's. When both inner conditions hold, the target is set twice
                            // and the bonus is added twice.
                            if (adelanta + 4 >= posicionPrimero) {
                                if (ciclista[i].getPosObjetivo2() + 1 < ciclista[chapaSelect
                                        + ((turno - 1) * numChapas)]
                                        .getPosObjetivo2()) {
                                    // Only pieces whose getTipo() is 2 or more may redirect onto a
                                    // piece ahead.
                                    if (tipoChapa >= 2) {
                                        if (adelanta < posicionMedia + 2) {
                                            targetX[prueba] = chapa[i].getX()
                                                    - 20.0f;
                                            targetY[prueba] = chapa[i].getY()
                                                    - 20.0f;
                                            // choques[prueba] = 10 marks that the target was moved
                                            // to 20 pixels left of and above a piece, following
                                            // it. A value of 5 or more makes the second piece pass
                                            // at 485 be skipped, so one shot is not redirected or
                                            // rewarded twice.
                                            choques[prueba] = 10;
                                            valorTiro[prueba] = valorTiro[prueba]
                                                    + 10
                                                    + ciclista[i]
                                                    .getBuenaPosicion();
                                        }
                                        if (adelanta + 1 < ciclista[chapaSelect
                                                + ((turno - 1) * numChapas)]
                                                .getPosObjetivo()) {
                                            targetX[prueba] = chapa[i].getX()
                                                    - 20.0f;
                                            targetY[prueba] = chapa[i].getY()
                                                    - 20.0f;
                                            choques[prueba] = 10;
                                            valorTiro[prueba] = valorTiro[prueba]
                                                    + 10
                                                    + ciclista[i]
                                                    .getBuenaPosicion();
                                        }
                                    }
                                }
                            } else {
                                if (adelanta + 1 < ciclista[chapaSelect
                                        + ((turno - 1) * numChapas)]
                                        .getPosObjetivo()) {
                                    if (tipoChapa >= 2) {
                                        targetX[prueba] = chapa[i].getX()
                                                - 20.0f;
                                        targetY[prueba] = chapa[i].getY()
                                                - 20.0f;
                                        choques[prueba] = 10;
                                        valorTiro[prueba] = valorTiro[prueba]
                                                + 10
                                                + ciclista[i].getBuenaPosicion();
                                    }
                                }
                            }
                        }
                        if (i < numChapas) {
                            if (adelanta + 4 >= posicionPrimero) {
                                if (ciclista[i].getPosObjetivo2() + 1 < ciclista[chapaSelect
                                        + ((turno - 1) * numChapas)]
                                        .getPosObjetivo2()) {
                                    if (adelanta < posicionMedia + 2) {
                                        targetX[prueba] = chapa[i].getX()
                                                - 20.0f;
                                        targetY[prueba] = chapa[i].getY()
                                                - 20.0f;
                                        choques[prueba] = 10;
                                        valorTiro[prueba] = valorTiro[prueba]
                                                + 4
                                                + ciclista[i].getBuenaPosicion();
                                    }
                                }
                            } else {
                                // A first-team piece on the path when the shooter is far from the
                                // lead subtracts 10 and then adds that piece's getBuenaPosicion().
                                valorTiro[prueba] = valorTiro[prueba] - (10)
                                        + ciclista[i].getBuenaPosicion();
                            }
                        }
                        if (i >= numChapas) {
                            if (ciclista[i].getClub() != clubNum) {
                                if (adelanta + 4 >= posicionPrimero) {
                                    if (ciclista[i].getPosObjetivo2() + 1 < ciclista[chapaSelect
                                            + ((turno - 1) * numChapas)]
                                            .getPosObjetivo2()) {
                                        if (tipoChapa >= 2) {
                                            if (adelanta < posicionMedia + 2) {
                                                targetX[prueba] = chapa[i]
                                                        .getX()
                                                        - 20.0f;
                                                targetY[prueba] = chapa[i]
                                                        .getY()
                                                        - 20.0f;
                                                choques[prueba] = 10;
                                                valorTiro[prueba] = valorTiro[prueba]
                                                        + 10
                                                        + ciclista[i]
                                                        .getBuenaPosicion();
                                            }
                                            if (adelanta + 1 < ciclista[chapaSelect
                                                    + ((turno - 1) * numChapas)]
                                                    .getPosObjetivo()) {
                                                targetX[prueba] = chapa[i]
                                                        .getX()
                                                        - 20.0f;
                                                targetY[prueba] = chapa[i]
                                                        .getY()
                                                        - 20.0f;
                                                choques[prueba] = 10;
                                                valorTiro[prueba] = valorTiro[prueba]
                                                        + 5
                                                        + ciclista[i]
                                                        .getBuenaPosicion();
                                            }
                                        }
                                    }
                                } else {
                                    // Against a rival far from the lead: if the shooter is not
                                    // behind its own target position, the rival's
                                    // getBuenaPosicion() is subtracted. Otherwise a type 2 or
                                    // higher piece follows the rival.
                                    if (adelanta + 1 >= ciclista[chapaSelect
                                            + ((turno - 1) * numChapas)]
                                            .getPosObjetivo()) {
                                        valorTiro[prueba] = valorTiro[prueba]
                                                - (ciclista[i]
                                                .getBuenaPosicion());
                                    } else {
                                        if (tipoChapa >= 2) {
                                            targetX[prueba] = chapa[i].getX()
                                                    - 20.0f;
                                            targetY[prueba] = chapa[i].getY()
                                                    - 20.0f;
                                            choques[prueba] = 10;
                                            valorTiro[prueba] = valorTiro[prueba]
                                                    + 10
                                                    + ciclista[i]
                                                    .getBuenaPosicion();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @SuppressWarnings("unused")
            int vecesV1 = choques[prueba];
        }

        // Failed shots lose 180 + 15 * vecesF more, e.g. 240 with vecesF 4. Only non-failed shots
        // get the side-line checks that follow.
        if (cambio) {
            valorTiro[prueba] = valorTiro[prueba] - ((180) + (vecesF * 15 - 0));
        } else {
            int contar = 0;
            Line linea2 = null;
            // First side line: start and end are shifted by the vLargo and aLargo offsets. It
            // checks that the width of the piece along the path stays clear of the borders, not
            // just its centre.
            linea2 = new Line(origenX - vLargo2, origenY - vLargo1,
                    targetX[prueba] - aLargo2, targetY[prueba] - aLargo1,
                    this.getVertexBufferObjectManager());
            linea2.setLineWidth(5.0f);
            contar = 0;
            // Each side line that touches borders costs penaliza = 12 * vecesF + 400 per hit, e.g.
            // 448 with vecesF 4. contar caps the hits at two per line across left and right
            // together, so the loss is at most 896.
            int penaliza = vecesF * 12 + 400;
            for (int i = 0; i < etapa.getNumIzq(); i++) {

                if (linea2.collidesWith(fuerasIzq[i])) {
                    if (contar < 2) {
                        valorTiro[prueba] = valorTiro[prueba] - penaliza;
                        contar++;
                    }
                }
            }
            for (int i = 0; i < etapa.getNumDer(); i++) {
                if (linea2.collidesWith(fuerasDer[i])) {
                    if (contar < 2) {
                        valorTiro[prueba] = valorTiro[prueba] - penaliza;
                        contar++;
                    }
                }
            }

            // This line runs parallel to linea, shifted by vLargo. Objects and cards along the
            // whole path are scored against it: types 0, 2, 4 and 6 subtract, types 1 and 3 add,
            // and type 7 adds 35 + caida only when caida > 0.
            linea2 = new Line(origenX + vLargo1, origenY - vLargo2,
                    targetX[prueba] + vLargo1, targetY[prueba] - vLargo2,
                    this.getVertexBufferObjectManager());
            linea2.setLineWidth(5.0f);
            contar = 0;
            if (contar < 1) {
                for (int i = 0; i < numObjetos; i++) {

                    if (objetoTocado[i] == false) {
                        if (linea2.collidesWith(objetos[i])) {
                            if (objetoTipo[i] == 0) {
                                valorTiro[prueba] = valorTiro[prueba]
                                        - ((35 - 0));
                            }
                            if (objetoTipo[i] == 1) {
                                valorTiro[prueba] = valorTiro[prueba]
                                        + 10;
                            }
                            if (objetoTipo[i] == 2) {
                                valorTiro[prueba] = valorTiro[prueba]
                                        - ((25 - 0));
                            }
                            if (objetoTipo[i] == 3) {
                                valorTiro[prueba] = valorTiro[prueba]
                                        + 40;
                            }
                            if (objetoTipo[i] == 4) {
                                valorTiro[prueba] = valorTiro[prueba]
                                        - ((40 - 0));
                            }
                            if (objetoTipo[i] == 6) {
                                valorTiro[prueba] = valorTiro[prueba]
                                        - ((30 - 0));
                            }
                            if (objetoTipo[i] == 7) {
                                if (caida > 0) {
                                    valorTiro[prueba] = valorTiro[prueba]
                                            + ((35 - 0) + caida);
                                }
                            }
                        }
                    }
                }
                for (int i = 0; i < numCartas; i++) {
                    if (cartaTocado[i] == false) {
                        if (linea2.collidesWith(cartas[i])) {
                            if (cartaTipo[i] < 3) {
                                if (cartaTipo[i] == tipoChapa) {
                                    valorTiro[prueba] = valorTiro[prueba] + 50;
                                }
                            }
                            if (cartaTipo[i] > 2) {
                                if (cartaTipo[i] == tipoChapa2 + 3) {
                                    valorTiro[prueba] = valorTiro[prueba] + 50;
                                }
                            }
                        }
                    }
                }
            }

            // Repeats the piece rules on the second side line, but only when the centre line found
            // no piece to follow.
            if (choques[prueba] < 5) {
                // Choques con otras chapas ///////////////////////////////////////////////////
                for (int i = 0; i < numChapas * equipos; i++) {
                    if (i != chapaSelect + ((turno - 1) * numChapas)) {
                        if (linea2.collidesWith(chapa[i])) {
                            if (ciclista[i].getClub() == clubNum) {
                                if (adelanta + 4 >= posicionPrimero) {
                                    if (ciclista[i].getPosObjetivo2() + 1 < ciclista[chapaSelect
                                            + ((turno - 1) * numChapas)]
                                            .getPosObjetivo2()) {
                                        if (tipoChapa >= 2) {
                                            if (adelanta < posicionMedia + 2) {
                                                targetX[prueba] = chapa[i]
                                                        .getX()
                                                        - 20.0f;
                                                targetY[prueba] = chapa[i]
                                                        .getY()
                                                        - 20.0f;
                                                choques[prueba] = 10;
                                                valorTiro[prueba] = valorTiro[prueba]
                                                        + 10
                                                        + ciclista[i]
                                                        .getBuenaPosicion();
                                            }
                                            if (adelanta + 1 < ciclista[chapaSelect
                                                    + ((turno - 1) * numChapas)]
                                                    .getPosObjetivo()) {
                                                targetX[prueba] = chapa[i]
                                                        .getX()
                                                        - 20.0f;
                                                targetY[prueba] = chapa[i]
                                                        .getY()
                                                        - 20.0f;
                                                choques[prueba] = 10;
                                                valorTiro[prueba] = valorTiro[prueba]
                                                        + 10
                                                        + ciclista[i]
                                                        .getBuenaPosicion();
                                            }
                                        }
                                    }
                                } else {
                                    if (adelanta + 1 < ciclista[chapaSelect
                                            + ((turno - 1) * numChapas)]
                                            .getPosObjetivo()) {
                                        if (tipoChapa >= 2) {
                                            targetX[prueba] = chapa[i].getX()
                                                    - 20.0f;
                                            targetY[prueba] = chapa[i].getY()
                                                    - 20.0f;
                                            choques[prueba] = 10;
                                            valorTiro[prueba] = valorTiro[prueba]
                                                    + 10
                                                    + ciclista[i]
                                                    .getBuenaPosicion();
                                        }
                                    }
                                }
                            }
                            if (i < numChapas) {
                                if (adelanta + 4 >= posicionPrimero) {
                                    if (ciclista[i].getPosObjetivo2() + 1 < ciclista[chapaSelect
                                            + ((turno - 1) * numChapas)]
                                            .getPosObjetivo2()) {
                                        if (adelanta < posicionMedia + 2) {
                                            targetX[prueba] = chapa[i].getX()
                                                    - 20.0f;
                                            targetY[prueba] = chapa[i].getY()
                                                    - 20.0f;
                                            choques[prueba] = 10;
                                            valorTiro[prueba] = valorTiro[prueba]
                                                    + 4
                                                    + ciclista[i]
                                                    .getBuenaPosicion();
                                        }
                                    }
                                } else {
                                    valorTiro[prueba] = valorTiro[prueba]
                                            - (10) + ciclista[i].getBuenaPosicion();
                                }
                            }
                            if (i >= numChapas) {
                                if (ciclista[i].getClub() != clubNum) {
                                    if (adelanta + 4 >= posicionPrimero) {
                                        if (ciclista[i].getPosObjetivo2() + 1 < ciclista[chapaSelect
                                                + ((turno - 1) * numChapas)]
                                                .getPosObjetivo2()) {
                                            if (tipoChapa >= 2) {
                                                if (adelanta < posicionMedia
                                                        + 2) {
                                                    targetX[prueba] = chapa[i]
                                                            .getX()
                                                            - 20.0f;
                                                    targetY[prueba] = chapa[i]
                                                            .getY()
                                                            - 20.0f;
                                                    choques[prueba] = 10;
                                                    valorTiro[prueba] = valorTiro[prueba]
                                                            + 10
                                                            + ciclista[i]
                                                            .getBuenaPosicion();
                                                }
                                                if (adelanta
                                                        + 1 < ciclista[chapaSelect
                                                        + ((turno - 1) * numChapas)]
                                                        .getPosObjetivo()) {
                                                    targetX[prueba] = chapa[i]
                                                            .getX()
                                                            - 20.0f;
                                                    targetY[prueba] = chapa[i]
                                                            .getY()
                                                            - 20.0f;
                                                    choques[prueba] = 10;
                                                    valorTiro[prueba] = valorTiro[prueba]
                                                            + 5
                                                            + ciclista[i]
                                                            .getBuenaPosicion();
                                                }
                                            }
                                        }
                                    } else {
                                        if (adelanta + 1 >= ciclista[chapaSelect
                                                + ((turno - 1) * numChapas)]
                                                .getPosObjetivo()) {
                                            valorTiro[prueba] = valorTiro[prueba]
                                                    - (ciclista[i]
                                                    .getBuenaPosicion());
                                        } else {
                                            if (tipoChapa >= 2) {
                                                targetX[prueba] = chapa[i]
                                                        .getX()
                                                        - 20.0f;
                                                targetY[prueba] = chapa[i]
                                                        .getY()
                                                        - 20.0f;
                                                choques[prueba] = 10;
                                                valorTiro[prueba] = valorTiro[prueba]
                                                        + 10
                                                        + ciclista[i]
                                                        .getBuenaPosicion();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The opposite side line is only tested while the score is still above -10. Otherwise
            // a flat 100 is subtracted instead of testing it.
            if (valorTiro[prueba] > -10) {
                contar = 0;
                linea2 = new Line(origenX + vLargo2, origenY + vLargo1,
                        targetX[prueba] + aLargo2, targetY[prueba] + aLargo1,
                        this.getVertexBufferObjectManager());
                linea2.setLineWidth(5.0f);
                contar = 0;
                penaliza = vecesF * 12 + 400;
                for (int i = 0; i < etapa.getNumIzq(); i++) {
                    if (linea2.collidesWith(fuerasIzq[i])) {
                        if (contar < 2) {
                            valorTiro[prueba] = valorTiro[prueba] - penaliza;
                            contar++;
                        }
                    }
                }
                for (int i = 0; i < etapa.getNumDer(); i++) {
                    if (linea2.collidesWith(fuerasDer[i])) {
                        if (contar < 2) {
                            valorTiro[prueba] = valorTiro[prueba] - penaliza;
                            contar++;
                        }
                    }
                }
            } else {
                valorTiro[prueba] = valorTiro[prueba] - (100);
            }
        }
    }

    /**
     * Inicializa el sprite de sombra, oculto y registrado como zona tactil.
     */
    public void initSombra() {
        // Created at 100,100 with size 192 and scale 0.7, drawn red at 0.9 alpha. mScene must
        // already exist before this is called.
        sombra = new Sprite(100, 100, 192, 192, sombraTextureRegion,
                this.getVertexBufferObjectManager());
        sombra.setScale((float) 0.7);
        sombra.setColor(1, 0, 0, (float) 0.9);
        // Registered as a touch area while still hidden, so it can receive touches once it is made
        // visible.
        mScene.registerTouchArea(sombra);
        sombra.setVisible(false);
        this.mScene.attachChild(sombra);

    }

    /**
     * Carga las preferencias basicas de la aplicacion.
     */
    private void cargarPrefsBasicas() {
        // MODE_PRIVATE keeps the preference file readable only by this app.
        prefs = this.getSharedPreferences("ParamsCiclismoMachine", MODE_PRIVATE);
    }

    /**
     * Inicializa el sprite de sombra de las estadisticas, oculto.
     */
    public void initSombraStats() {
        // Unlike sombra, this sprite is not registered for touch. mScene must already exist.
        sombraStats = new Sprite(100, 100, 192, 192, sombraStatsTextureRegion,
                this.getVertexBufferObjectManager());
        sombraStats.setScale((float) 0.6);
        sombraStats.setAlpha((float) 0.9);
        sombraStats.setVisible(false);
        this.mScene.attachChild(sombraStats);

    }

}
