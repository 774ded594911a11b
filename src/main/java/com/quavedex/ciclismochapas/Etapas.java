package com.quavedex.ciclismochapas;

/**
 * A stage: a straight road across the stage's frame (largo x ancho, times factor), built from the
 * few numbers in DATOS. Objective i is the checkpoint at x = 100+55i, zone i surrounds it, the
 * edges run 130 above and below the centre line, the last climb sits at objective N-9 and a second
 * one six before it, sprints at 15, 27, and the finish crosses the road between objectives N-4
 * and N-3. A rider scores a climb only once four of its strokes have ended (about objective 20 on
 * this road), and a climb touched in the stroke that also crosses the finish is not scored, so the
 * climbs stand between the two. Every coordinate returned is already multiplied by factor.
 */
public class Etapas {

	// Per stage id: objectives, tipo (0-5 road, 6 time trial), climbs, sprints.
	static final int[][] DATOS = {
		{30, 3, 1, 1}, {33, 2, 2, 1}, {20, 4, 0, 0}, {30, 0, 1, 1}, {24, 5, 0, 1}, {32, 1, 2, 0},
		{30, 6, 0, 0}, {31, 2, 1, 1}, {33, 4, 0, 2}, {30, 5, 0, 1}, {32, 0, 2, 1}, {30, 6, 0, 1},
		{33, 1, 2, 2}, {31, 3, 1, 0}, {33, 5, 0, 2}, {30, 4, 0, 1}, {32, 2, 1, 1}, {30, 6, 1, 0},
		{33, 0, 2, 1}, {31, 1, 2, 0}, {32, 3, 1, 1}, {33, 2, 2, 2}, {28, 3, 1, 1}, {26, 1, 1, 0}};

	int etapa, tipo, largo = 2000, ancho, numObjetivos, numZonas, numObjetos;
	int numIzq, numDer, numPuertos, numVolantes;
	float factor = 1f;
	String nombre, nombre_es;
	Objetivo[] objetivos;
	Segmento[] zonas, puertos, volantes;
	Segmento meta;
	Punto[] fuerasIzq, fuerasDer, chapa;
	Punto posicionSalida;
	int estadoMeta;
	int[] estadoPuertos, estadoVolantes;

	public Etapas(int etapa, int equipos, int numChapas) {
		this.etapa = etapa;
		numObjetivos = DATOS[etapa][0];
		tipo = DATOS[etapa][1];
		numPuertos = DATOS[etapa][2];
		numVolantes = DATOS[etapa][3];
		// The last objective gets no zone: zone i surrounds objective i for i below numObjetivos -
		// 1.
		numZonas = numObjetivos - 1;
		// Integer division, e.g. 30 objectives give 10 and 20 give 6.
		numObjetos = numObjetivos / 3;
		// Stages 0-2 are 600 wide, stage 3 and stages 9 and on 2000, the rest 1200; the centre
		// line is half of that before scaling.
		ancho = etapa < 3 ? 600 : (etapa == 3 || etapa > 8) ? 2000 : 1200;
		if (etapa == 1) factor = 1.2f;
		if (etapa == 14 || etapa == 17) factor = 1.44f;
		int y = ancho / 2;

		objetivos = new Objetivo[numObjetivos];
		zonas = new Segmento[numZonas];
		for (int i = 0; i < numObjetivos; i++) {
			int x = 100 + 55 * i, pendiente = 0;
			// The last value of g is N-9, and each earlier one is 6 before it. Objectives g-5..g
			// rise (6) and g+1..g+3 fall (-3). For example, N=30 with one climb gives g=21: 16-21
			// rise and 22-24 fall. With no climbs, g starts at N-3, which is not below N-8, so the
			// road stays flat.
			for (int g = numObjetivos - 3 - 6 * numPuertos; g < numObjetivos - 8; g += 6) {
				if (i > g - 6 && i <= g) pendiente = 6;
				if (i > g && i <= g + 3) pendiente = -3;
			}
			objetivos[i] = new Objetivo(f(x), f(y - 110), f(x), f(y + 110), f(x), f(y), pendiente);
			// Each zone is 54 wide on a 55 spacing, so neighbouring zones never overlap.
			if (i < numZonas) zonas[i] = new Segmento(f(x - 27), f(y - 100), f(x + 27), f(y + 100));
		}
		// Posts every 200 from 0 to largo: 2000/200 + 1 = 11 on each edge.
		numIzq = numDer = largo / 200 + 1;
		fuerasIzq = new Punto[numIzq];
		fuerasDer = new Punto[numDer];
		for (int k = 0; k < numIzq; k++) {
			fuerasIzq[k] = new Punto(f(200 * k), f(y - 130));
			fuerasDer[k] = new Punto(f(200 * k), f(y + 130));
		}
		puertos = new Segmento[numPuertos];
		// Climbs are in road order, the last one at N-9, which is the top of the last rise in the
		// slope loop above.
		for (int j = 0; j < numPuertos; j++) puertos[j] = cruce(numObjetivos - 9 - 6 * (numPuertos - 1 - j), 0, y);
		volantes = new Segmento[numVolantes];
		// Sprint j sits at objective 15 + 12j, so a second sprint needs more than 27 objectives.
		for (int j = 0; j < numVolantes; j++) volantes[j] = cruce(15 + 12 * j, 0, y);
		// The finish is 27 past objective N-4, about halfway to N-3; for N=30 at factor 1 that
		// gives x = 100 + 55*26 + 27 = 1557.
		meta = cruce(numObjetivos - 4, 27, y);
		estadoPuertos = new int[numPuertos];
		estadoVolantes = new int[numVolantes];
		// The 32 is taken after scaling, so it stays in pixels whatever the factor; at factor 1.2
		// the start x is 120 - 32 = 88.
		posicionSalida = new Punto(f(100) - 32, f(y) - 32);
		chapa = new Punto[equipos * numChapas];
		// Placeholders well off the course, 80 apart, until setChapa places each cap.
		for (int j = 0; j < chapa.length; j++) chapa[j] = new Punto(5000 + 80 * j, 5000);

		String[][] familia = {{"Circuit ", "Circuito "}, {"Italy ", "Italia "}, {"France ", "Francia "}, {"Classic ", "Clásica "}};
		// Stages 0-8 are circuits, 9-13 Italy, 14-21 France, and 22-23 classics; the number
		// restarts at 1 in each family, so stage 14 is "France 1".
		int fam = etapa < 9 ? 0 : etapa < 14 ? 1 : etapa < 22 ? 2 : 3;
		int num = etapa + 1 - new int[] {0, 9, 14, 22}[fam];
		// Tipo 6 wins over climbs: stage 17 has a climb but is named a time trial.
		int clase = tipo == 6 ? 0 : numPuertos > 0 ? 1 : 2;
		nombre = familia[fam][0] + num + ": " + new String[] {"time trial", "mountain", "flat"}[clase];
		nombre_es = familia[fam][1] + num + ": " + new String[] {"contrarreloj", "montaña", "llano"}[clase];
	}

	// base coordinate to scene pixels
	private int f(int v) {
		// Rounds to whole pixels, e.g. 155 at factor 1.2 gives 186.
		return Math.round(v * factor);
	}

	// a line across the road, from edge to edge, at objective i plus dx
	private Segmento cruce(int i, int dx, int y) {
		int x = 100 + 55 * i + dx;
		return new Segmento(f(x), f(y - 130), f(x), f(y + 130));
	}

	public int getEtapa() {
		return etapa;
	}

	public int getNumEtapas() {
		return DATOS.length;
	}

	public String getNombre() {
		return nombre;
	}

	public String getNombre_es() {
		return nombre_es;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public int getLargo() {
		return largo;
	}

	public int getAncho() {
		return ancho;
	}

	public float getFactor() {
		return factor;
	}

	public Punto getPosicionSalida() {
		return posicionSalida;
	}

	public Objetivo[] getObjetivos() {
		return objetivos;
	}

	public int getNumObjetivos() {
		return numObjetivos;
	}

	public Segmento[] getZonas() {
		return zonas;
	}

	public int getNumZonas() {
		return numZonas;
	}

	public Punto[] getFuerasIzq() {
		return fuerasIzq;
	}

	public int getNumIzq() {
		return numIzq;
	}

	public Punto[] getFuerasDer() {
		return fuerasDer;
	}

	public int getNumDer() {
		return numDer;
	}

	public Segmento[] getPuertos() {
		return puertos;
	}

	public int getNumPuertos() {
		return numPuertos;
	}

	public Segmento[] getVolantes() {
		return volantes;
	}

	public int getNumVolantes() {
		return numVolantes;
	}

	public Segmento getMeta() {
		return meta;
	}

	public int getNumObjetos() {
		return numObjetos;
	}

	public Punto[] getChapa() {
		return chapa;
	}

	public void setChapa(int i, float x, float y) {
		// Rounds the float position; a setChapa replaces the Punto rather than changing the old
		// one.
		chapa[i] = new Punto(Math.round(x), Math.round(y));
	}

	public int getEstadoMeta() {
		return estadoMeta;
	}

	public void setEstadoMeta(int estadoMeta) {
		this.estadoMeta = estadoMeta;
	}

	public int[] getEstadoPuertos() {
		return estadoPuertos;
	}

	public void setEstadoPuertos(int i, int estado) {
		estadoPuertos[i] = estado;
	}

	public int[] getEstadoVolantes() {
		return estadoVolantes;
	}

	public void setEstadoVolantes(int i, int estado) {
		estadoVolantes[i] = estado;
	}
}
