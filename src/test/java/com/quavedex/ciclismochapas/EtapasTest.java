package com.quavedex.ciclismochapas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Every stage id holds the rules the race loop indexes by. */
public class EtapasTest {

	// the objective whose centre is nearest to (x,y), searched as the race does for gates
	private static int nearest(Etapas e, int x, int y) {
		int best = 0;
		// This starts above any centre distance the stage checks allow: centres stay under 3000 on
		// each axis, so hypot is at most about 4243.
		double dist = 10000;
		// Objectives 0 to 2 and the last four are never candidates. A gate placed near them is
		// given to another objective and then fails the range check.
		for (int j = 3; j < e.getNumObjetivos() - 4; j++) {
			Punto c = e.getObjetivos()[j].getPuntoCentro();
			double d = Math.hypot(c.getX() - x, c.getY() - y);
			if (d < dist) {
				dist = d;
				best = j;
			}
		}
		return best;
	}

	// which side of segment s the point p lies on
	private static int side(Segmento s, Punto p) {
		// Cross product of the segment with the point. Opposite signs mean opposite sides, and 0
		// means on the line. The long casts widen before multiplying, so the product cannot wrap.
		return (int) Math.signum((long) (s.getX2() - s.getX1()) * (p.getY() - s.getY1())
				- (long) (s.getY2() - s.getY1()) * (p.getX() - s.getX1()));
	}

	// the gates' objectives, each in [first, N-fromEnd] and at least gap after the one before
	private static int[] gates(String id, Etapas e, Segmento[] g, int n, int[] estado, int first, int fromEnd, int gap) {
		// Each gate list and its state array must be exactly as long as the stored count.
		assertEquals(id, n, g.length);
		assertEquals(id, n, estado.length);
		int[] obj = new int[n];
		for (int i = 0; i < n; i++) {
			obj[i] = nearest(e, g[i].getX1(), g[i].getY1());
			// For example, with N = 30 a climb must sit on objective 16 to 21.
			assertTrue(id + " gate " + i + " at " + obj[i], obj[i] >= first && obj[i] <= e.getNumObjetivos() - fromEnd);
			if (i > 0) assertTrue(id, obj[i] - obj[i - 1] >= gap);
		}
		return obj;
	}

	@Test
	public void everyStageKeepsTheRaceLoopInsideItsArrays() {
		// Built only to read the stage count, which the tours' stage ids must stay below.
		Etapas primera = new Etapas(0, 4, 3);
		assertEquals(24, primera.getNumEtapas());
		for (int vuelta = 0; vuelta < 3; vuelta++) {
			GranVuelta gv = new GranVuelta(vuelta);
			for (int k = 0; k < gv.getNumEtapas(); k++) assertTrue(gv.getOrdenEtapas(k) < 24);
		}
		for (int id = 0; id < primera.getNumEtapas(); id++) {
			// Each stage is built for both field sizes: 8x4 = 32 and 12x3 = 36 caps.
			for (int[] eq : new int[][] {{8, 4}, {12, 3}}) {
				Etapas e = new Etapas(id, eq[0], eq[1]);
				String s = "stage " + id;
				int n = e.getNumObjetivos();
				assertEquals(s, n, e.getObjetivos().length);
				// Type 6 stages need at least 30 objectives, the others at least 20.
				assertTrue(s, n >= 20 && (e.getTipo() < 6 || n >= 30));
				assertTrue(s, e.getTipo() >= 0 && e.getTipo() <= 6);
				for (int i = 0; i < n; i++) {
					Objetivo o = e.getObjetivos()[i];
					int p = o.getPendiente();
					assertTrue(s, p < 50 && p > -50);
					if (i > 0) {
						Punto a = e.getObjetivos()[i - 1].getPuntoCentro();
						double d = Math.hypot(o.getPuntoCentro().getX() - a.getX(), o.getPuntoCentro().getY() - a.getY());
						assertTrue(s + " spacing " + d, d >= 40 && d <= 80);
					}
					double w = Math.hypot(o.getPunto1X() - o.getPuntoCentro().getX(), o.getPunto1Y() - o.getPuntoCentro().getY());
					assertTrue(s, w >= 40 && w <= 175);
					assertTrue(s, o.getPuntoCentro().getX() < 3000 && o.getPuntoCentro().getY() < 3000);
				}
				int z = e.getNumZonas();
				// For example, with n = 20 there are 17 to 19 zones, and 19/2 + 8 = 17 <= 20.
				assertTrue(s, z >= n - 3 && z <= n - 1 && z / 2 + 8 <= n && e.getZonas().length >= z);
				for (int i = 0; i < z; i++) {
					Segmento r = e.getZonas()[i];
					assertTrue(s, r.getX1() != r.getX2() && r.getY1() != r.getY2());
				}
				assertEquals(s, e.numIzq, e.getNumIzq());
				assertEquals(s, e.numDer, e.getNumDer());
				assertTrue(s, e.numIzq >= 2 && e.numIzq <= e.getFuerasIzq().length);
				assertTrue(s, e.numDer >= 2 && e.numDer <= e.getFuerasDer().length);
				assertEquals(s, e.numPuertos, e.getNumPuertos());
				assertEquals(s, e.numVolantes, e.getNumVolantes());
				// A climb scores only from a rider's fifth stroke (objective 16 on), and not in the
				// stroke that crosses the finish; sprints from the third.
				int[] climbs = gates(s, e, e.getPuertos(), e.numPuertos, e.estadoPuertos, 16, 9, 6);
				// A sprint and a climb never share an objective.
				for (int sprint : gates(s, e, e.getVolantes(), e.numVolantes, e.estadoVolantes, 12, 6, 12)) {
					for (int climb : climbs) assertTrue(s, sprint != climb);
				}
				// the finish lies between objectives N-4 and N-3
				Segmento m = e.getMeta();
				// The product is negative only when the two centres lie on opposite sides of the
				// finish.
				assertTrue(s, side(m, e.getObjetivos()[n - 4].getPuntoCentro()) * side(m, e.getObjetivos()[n - 3].getPuntoCentro()) < 0);
				Punto salida = e.getPosicionSalida();
				Punto c0 = e.getObjetivos()[0].getPuntoCentro();
				// The start point plus 32 on each axis must fall within 60 of objective 0's
				// centre.
				assertTrue(s, Math.hypot(salida.getX() + 32 - c0.getX(), salida.getY() + 32 - c0.getY()) < 60);
				assertTrue(s, e.getChapa().length >= eq[0] * eq[1]);
				for (int j = 0; j < eq[0] * eq[1]; j++) assertNotNull(s, e.getChapa()[j]);
				assertTrue(s, e.getNumObjetos() < 500);
				assertTrue(s, e.getNombre().length() <= 43 && e.getNombre_es().length() <= 43);
			}
		}
	}
}
