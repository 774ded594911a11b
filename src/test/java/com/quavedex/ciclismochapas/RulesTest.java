/*
 * Checks with JUnit the rules the game classes keep for the races: rider comparators, club rosters
 * for both legs, tour stage orders and a penalty's ball position. Each test builds its objects
 * directly and asserts on them, and only the helper that makes riders is shared.
 */
package com.quavedex.ciclismochapas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** The rules in Jugador, Club and GranVuelta that the races rest on. */
public class RulesTest {

	/**
	 * Builds a rider whose only set values are the four scores the comparators read.
	 */
	private static Jugador rider(int tiros, int mountain, int volantes, int posObjetivo) {
		Jugador j = new Jugador(false, 0, 0);
		j.setTiros(tiros);
		j.setPuntosMountain(mountain);
		j.setPuntosVolantes(volantes);
		j.setPosObjetivo(posObjetivo);
		return j;
	}

	/** The classifications sort riders by padded strings: string order must follow the numbers. */
	@Test
	public void classificationStringsSortAsTheirNumbers() {
		List<Jugador> riders = new ArrayList<Jugador>();
		// The values are picked so that text order and number order disagree: unpadded, "7" would
		// sort after "45" and "120" before "7".
		riders.add(rider(0, 45, 120, 9));
		riders.add(rider(990, 0, 7, 0));
		riders.add(rider(950, 7, 0, 40));
		// The leader order is descending by tiros, so 990 comes first, while the mountain and
		// volantes orders below are ascending.
		Collections.sort(riders, new comparaLider());
		assertEquals(990, riders.get(0).getTiros());
		assertEquals(950, riders.get(1).getTiros());
		assertEquals(0, riders.get(2).getTiros());
		Collections.sort(riders, new comparaMountain());
		assertEquals(0, riders.get(0).getPuntosMountain());
		assertEquals(7, riders.get(1).getPuntosMountain());
		assertEquals(45, riders.get(2).getPuntosMountain());
		Collections.sort(riders, new comparaVolantes());
		assertEquals(0, riders.get(0).getPuntosVolantes());
		assertEquals(7, riders.get(1).getPuntosVolantes());
		assertEquals("120", riders.get(2).getPuntosVolantesString());
		// With 150 and 120 added, ascending mountain order is 0, 7, 45, 120, 150, and "45" would
		// land after "150" without padding.
		riders.add(rider(0, 150, 0, 0));
		riders.add(rider(0, 120, 0, 0));
		Collections.sort(riders, new comparaMountain());
		assertEquals(120, riders.get(3).getPuntosMountain());
		assertEquals(150, riders.get(4).getPuntosMountain());
		List<Jugador> timeTrial = new ArrayList<Jugador>();
		timeTrial.add(rider(1, 0, 0, 120));
		timeTrial.add(rider(10, 0, 0, 40));
		// The rider with 10 tiros and target 40 shows a partial of "0004", which sorts ahead of
		// the "0120" of the rider with 1 tiro and target 120.
		Collections.sort(timeTrial, new comparaCRIParcial());
		assertEquals("0004", timeTrial.get(0).getPuntosParcialString());
		assertEquals("0120", timeTrial.get(1).getPuntosParcialString());
	}

	/** Every team of both rosters has a name and five riders, which the races index 0..4. */
	@Test
	public void everyClubOfBothRostersIsComplete() {
		for (boolean leg : new boolean[] { false, true }) {
			Set<String> names = new HashSet<String>();
			// Each roster has 16 clubs, and the set fails the assertion on the first repeated
			// name.
			for (int equipo = 0; equipo < 16; equipo++) {
				Club club = new Club(equipo, leg);
				assertTrue(names.add(club.getNombre()));
				assertNotNull(club.getNombre_es());
				assertNotNull(club.getColor1());
				for (int j = 0; j < 5; j++) {
					assertNotNull(club.getJugador(j));
				}
			}
		}
		// Index 16 is past the last club, so that club has no riders.
		assertNull(new Club(16, false).getJugador(0));
	}

	/** The tours ride 5, 6 and 8 different stages, among the 24 the races can load. */
	@Test
	public void toursGiveTheirStageOrder() {
		int[] lengths = { 5, 6, 8 };
		for (int vuelta = 0; vuelta < 3; vuelta++) {
			GranVuelta tour = new GranVuelta(vuelta);
			assertEquals(lengths[vuelta], tour.getNumEtapas());
			Set<Integer> stages = new HashSet<Integer>();
			for (int i = 0; i < tour.getNumEtapas(); i++) {
				int etapa = tour.getOrdenEtapas(i);
				// Stage numbers must fall in 0..23, and the set rejects any stage that repeats
				// within a tour.
				assertTrue(etapa >= 0 && etapa < 24);
				assertTrue(stages.add(etapa));
			}
		}
		// Tour 3 has no stage order of its own; the two-argument constructor gives it the one
		// stage passed in.
		assertEquals(0, new GranVuelta(3).getNumEtapas());
		GranVuelta single = new GranVuelta(3, 11);
		assertEquals(1, single.getNumEtapas());
		assertEquals(11, single.getOrdenEtapas(0));
	}

	/** A penalty built from a ball position keeps the ball there, where its layout is placed. */
	@Test
	public void aPenaltyKeepsTheBallWhereItWasGiven() {
		JugadasEleven penalty = new JugadasEleven(14, 400, 200, 0);
		// The delta of 0 requires the ball position to match exactly.
		assertEquals(400, penalty.getBalonX(), 0);
		assertEquals(200, penalty.getBalonY(), 0);
	}
}
