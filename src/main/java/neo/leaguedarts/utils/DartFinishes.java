/*
 * Turns a remaining darts score into a suggested sequence of throws, in three modes (double out,
 * single out and divide) and for three, two or one darts left. Each mode and dart count has a
 * static table that maps an Integer score to a two-element String array: element 0 is a label
 * ending in " - ", and element 1 is the throws, also joined by " - ". For example, 170 maps to
 * {"Double Out - ", "T20 - T20 - D25"}, which is 60 + 60 + 50. All tables are filled once in the
 * static initializer, wrapped read-only, and afterwards only read by the static getters. For two
 * and one darts in double out, the getter tries a finish table first and, on a miss, a setup table
 * whose label "To N - " gives the score the throws leave. A score with no key in the tables
 * consulted yields null.
 */
package neo.leaguedarts.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Declares eleven table fields: three per mode for three, two and one darts, plus two double-out
 * setup tables that act as fallbacks. Every lookup result is either one of the stored arrays or
 * null. Callers must therefore check for null before reading element 0 or element 1. The maps
 * cannot be replaced or written through these fields once class initialization has finished.
 */
public class DartFinishes {

	/**
	 * Private and empty, so no instance can be created from outside the class. Every member is
	 * static and is reached through the class name, for example
	 * DartFinishes.getDivideSuggestion2Darts(40).
	 */
	private DartFinishes() {
	}

	/**
	 * Three-dart double-out finishes. Keys run from 170 down to 2, with gaps such as 169, 168, 159
	 * and 1, where lookups return null. The last throw in each of these sequences is a D entry.
	 * For lower scores, the table also stores two- and one-dart sequences, so a lookup for 40
	 * gives just "D20".
	 */
	private static final Map<Integer, String[]> DoubleOut3DartMap;
	/**
	 * Two-dart double-out finishes, keyed from 110 down to 2. getDoubleOutSuggestion2Darts reads
	 * this table before DoubleOut2DartMapToPlace. For any score present in both tables, the entry
	 * here is the one returned.
	 */
	private static final Map<Integer, String[]> DoubleOut2DartMap;
	/**
	 * One-dart double-out finishes. Scores with no key here, such as 99 or 42, fall through to
	 * DoubleOut1DartMapToPlace in getDoubleOutSuggestion1Darts. A score missing from both tables
	 * returns null.
	 */
	private static final Map<Integer, String[]> DoubleOut1DartMap;

	/**
	 * Two-dart setup table, used only after DoubleOut2DartMap misses. Each label's N is the key
	 * minus the two throws. For example, 156 → T20 - T20 leaves 156 − 120 = 36, so the label is
	 * "To 36 - ". Keys run from 170 down to 99 with gaps. A score absent here and in
	 * DoubleOut2DartMap, such as 169, still returns null.
	 */
	private static final Map<Integer, String[]> DoubleOut2DartMapToPlace;
	/**
	 * One-dart setup table, consulted after DoubleOut1DartMap misses. The label's N is the key
	 * minus the one throw: 73 → T15 leaves 73 − 45 = 28, so the label is "To 28 - ". Keys cover
	 * 110, 107, 104 and 101, then every score from 100 down to 41 except 50, then the odd scores
	 * 39 down to 3.
	 */
	private static final Map<Integer, String[]> DoubleOut1DartMapToPlace;

	/**
	 * Three-dart single-out suggestions, where the last throw can be any segment, not only a
	 * double. Every score from 1 to 160 has a key. Above 160, only selected scores up to 180 do,
	 * so 179, 178 or 169 return null.
	 */
	private static final Map<Integer, String[]> SingleOut3DartMap;
	/**
	 * Two-dart single-out suggestions. Every score from 1 to 100 has a key. Above that, only
	 * selected scores up to 120 do, so 109, 106 or 103 return null.
	 */
	private static final Map<Integer, String[]> SingleOut2DartMap;
	/**
	 * One-dart single-out suggestions. Each value is one segment worth exactly the key: singles 1
	 * to 20, 25, and selected doubles and trebles up to 60. Scores with no one-segment value here,
	 * such as 59, 41 or 23, return null.
	 */
	private static final Map<Integer, String[]> SingleOut1DartMap;

	/**
	 * Three-dart divide suggestions, labelled "To Finish - ". Keys are the multiples of 5 from 5
	 * to 180 except 175, so 7 or 175 returns null. Each value names three throws that sum to its
	 * key. For example, 120 → T20 - T18 - 6 = 60 + 54 + 6.
	 */
	private static final Map<Integer, String[]> Divide3DartMap;
	/**
	 * Two-dart divide suggestions. Every score from 2 to 100 has a key, plus selected scores up to
	 * 120. Each value lists exactly two throws, and 1 has no key.
	 */
	private static final Map<Integer, String[]> Divide2DartMap;
	/**
	 * One-dart divide suggestions. It has the same key set as SingleOut1DartMap and the same
	 * throws at every key except 30, where this table holds T10 and the single-out table holds
	 * D15.
	 */
	private static final Map<Integer, String[]> Divide1DartMap;

	static {
		// Each table is filled in a local HashMap and then published only through
		// Collections.unmodifiableMap. Once this block ends, no reference to a writable map
		// remains, and put or remove through a field throws UnsupportedOperationException. Java
		// requires every static final field to be assigned exactly once in this block, so a new
		// table needs both a field and an assignment here. A second put for an existing key would
		// silently replace the first value, so adding a duplicate score changes that entry rather
		// than adding one.
		Map<Integer, String[]> doubleOut3Darts = new HashMap<>();
		// Scores above 160 end on D25, worth 50. For example, 167 = T20 (60) + T19 (57) + D25 (50)
		// and 161 = 60 + 51 + 50.
		doubleOut3Darts.put(170, new String[] { "Double Out - ", "T20 - T20 - D25" });
		doubleOut3Darts.put(167, new String[] { "Double Out - ", "T20 - T19 - D25" });
		doubleOut3Darts.put(164, new String[] { "Double Out - ", "T20 - T18 - D25" });
		doubleOut3Darts.put(161, new String[] { "Double Out - ", "T20 - T17 - D25" });

		// From 160 down, the last throw is a double of 20 or lower: 160 = 60 + 60 + 40. There is
		// no key for 159, so a three-dart double-out lookup for 159 returns null.
		doubleOut3Darts.put(160, new String[] { "Double Out - ", "T20 - T20 - D20" });
		doubleOut3Darts.put(158, new String[] { "Double Out - ", "T20 - T20 - D19" });
		doubleOut3Darts.put(157, new String[] { "Double Out - ", "T20 - T19 - D20" });
		doubleOut3Darts.put(156, new String[] { "Double Out - ", "T20 - T20 - D18" });
		doubleOut3Darts.put(155, new String[] { "Double Out - ", "T20 - T19 - D19" });
		doubleOut3Darts.put(154, new String[] { "Double Out - ", "T20 - T18 - D20" });
		doubleOut3Darts.put(153, new String[] { "Double Out - ", "T20 - T19 - D18" });
		doubleOut3Darts.put(152, new String[] { "Double Out - ", "T20 - T20 - D16" });
		doubleOut3Darts.put(151, new String[] { "Double Out - ", "T20 - T17 - D20" });
		doubleOut3Darts.put(150, new String[] { "Double Out - ", "T20 - T20 - D15" });
		doubleOut3Darts.put(149, new String[] { "Double Out - ", "T20 - T19 - D16" });
		doubleOut3Darts.put(148, new String[] { "Double Out - ", "T20 - T16 - D20" });
		doubleOut3Darts.put(147, new String[] { "Double Out - ", "T20 - T17 - D18" });
		doubleOut3Darts.put(146, new String[] { "Double Out - ", "T20 - T18 - D16" });
		doubleOut3Darts.put(145, new String[] { "Double Out - ", "T20 - T15 - D20" });
		doubleOut3Darts.put(144, new String[] { "Double Out - ", "T20 - T20 - D12" });
		doubleOut3Darts.put(143, new String[] { "Double Out - ", "T20 - T17 - D16" });
		doubleOut3Darts.put(142, new String[] { "Double Out - ", "T20 - T14 - D20" });
		doubleOut3Darts.put(141, new String[] { "Double Out - ", "T20 - T19 - D12" });
		doubleOut3Darts.put(140, new String[] { "Double Out - ", "T20 - T20 - D10" });
		doubleOut3Darts.put(139, new String[] { "Double Out - ", "T19 - T14 - D20" });
		doubleOut3Darts.put(138, new String[] { "Double Out - ", "T20 - T20 - D9" });
		doubleOut3Darts.put(137, new String[] { "Double Out - ", "T20 - T19 - D10" });
		doubleOut3Darts.put(136, new String[] { "Double Out - ", "T20 - T20 - D8" });
		doubleOut3Darts.put(135, new String[] { "Double Out - ", "T20 - T17 - D12" });
		doubleOut3Darts.put(134, new String[] { "Double Out - ", "T20 - T14 - D16" });
		doubleOut3Darts.put(133, new String[] { "Double Out - ", "T20 - T19 - D8" });
		doubleOut3Darts.put(132, new String[] { "Double Out - ", "T20 - T20 - D6" });
		doubleOut3Darts.put(131, new String[] { "Double Out - ", "T20 - T13 - D16" });
		doubleOut3Darts.put(130, new String[] { "Double Out - ", "T20 - T20 - D5" });
		doubleOut3Darts.put(129, new String[] { "Double Out - ", "T20 - T19 - D6" });
		doubleOut3Darts.put(128, new String[] { "Double Out - ", "T18 - T14 - D16" });
		doubleOut3Darts.put(127, new String[] { "Double Out - ", "T20 - T17 - D8" });
		doubleOut3Darts.put(126, new String[] { "Double Out - ", "T19 - T19 - D6" });
		doubleOut3Darts.put(125, new String[] { "Double Out - ", "T20 - T15 - D10" });
		doubleOut3Darts.put(124, new String[] { "Double Out - ", "T20 - T16 - D8" });
		doubleOut3Darts.put(123, new String[] { "Double Out - ", "T19 - T10 - D18" });
		doubleOut3Darts.put(122, new String[] { "Double Out - ", "T20 - T10 - D16" });
		doubleOut3Darts.put(121, new String[] { "Double Out - ", "T20 - T15 - D8" });
		// Most entries from 120 to 101 put a plain single in the middle: 120 = T20 (60) + 20 + D20
		// (40), and 101 = T17 (51) + 18 + D16 (32). The exception is 119, which uses T10 instead:
		// 57 + 30 + 32.
		doubleOut3Darts.put(120, new String[] { "Double Out - ", "T20 - 20 - D20" });
		doubleOut3Darts.put(119, new String[] { "Double Out - ", "T19 - T10 - D16" });
		doubleOut3Darts.put(118, new String[] { "Double Out - ", "T20 - 18 - D20" });
		doubleOut3Darts.put(117, new String[] { "Double Out - ", "T19 - 20 - D20" });
		doubleOut3Darts.put(116, new String[] { "Double Out - ", "T20 - 16 - D20" });
		doubleOut3Darts.put(115, new String[] { "Double Out - ", "T19 - 18 - D20" });
		doubleOut3Darts.put(114, new String[] { "Double Out - ", "T20 - 14 - D20" });
		doubleOut3Darts.put(113, new String[] { "Double Out - ", "T19 - 16 - D20" });
		doubleOut3Darts.put(112, new String[] { "Double Out - ", "T20 - 20 - D16" });
		doubleOut3Darts.put(111, new String[] { "Double Out - ", "T19 - 14 - D20" });
		doubleOut3Darts.put(110, new String[] { "Double Out - ", "T20 - 18 - D16" });
		doubleOut3Darts.put(109, new String[] { "Double Out - ", "T19 - 20 - D16" });
		doubleOut3Darts.put(108, new String[] { "Double Out - ", "T20 - 16 - D16" });
		doubleOut3Darts.put(107, new String[] { "Double Out - ", "T19 - 18 - D16" });
		doubleOut3Darts.put(106, new String[] { "Double Out - ", "T20 - 14 - D16" });
		doubleOut3Darts.put(105, new String[] { "Double Out - ", "T19 - 16 - D16" });
		doubleOut3Darts.put(104, new String[] { "Double Out - ", "T20 - 12 - D16" });
		doubleOut3Darts.put(103, new String[] { "Double Out - ", "T19 - 14 - D16" });
		doubleOut3Darts.put(102, new String[] { "Double Out - ", "T20 - 10 - D16" });
		doubleOut3Darts.put(101, new String[] { "Double Out - ", "T17 - 18 - D16" });
		// At 100 the sequence drops to two throws, T20 (60) + D20 (40). From here down to 61, only
		// 99 keeps three throws: 57 + 10 + 32.
		doubleOut3Darts.put(100, new String[] { "Double Out - ", "T20 - D20" });
		doubleOut3Darts.put(99, new String[] { "Double Out - ", "T19 - 10 - D16" });
		doubleOut3Darts.put(98, new String[] { "Double Out - ", "T20 - D19" });
		doubleOut3Darts.put(97, new String[] { "Double Out - ", "T19 - D20" });
		doubleOut3Darts.put(96, new String[] { "Double Out - ", "T20 - D18" });
		doubleOut3Darts.put(95, new String[] { "Double Out - ", "T19 - D19" });
		doubleOut3Darts.put(94, new String[] { "Double Out - ", "T18 - D20" });
		doubleOut3Darts.put(93, new String[] { "Double Out - ", "T19 - D18" });
		doubleOut3Darts.put(92, new String[] { "Double Out - ", "T20 - D16" });
		doubleOut3Darts.put(91, new String[] { "Double Out - ", "T17 - D20" });
		doubleOut3Darts.put(90, new String[] { "Double Out - ", "T20 - D15" });
		doubleOut3Darts.put(89, new String[] { "Double Out - ", "T19 - D16" });
		doubleOut3Darts.put(88, new String[] { "Double Out - ", "T16 - D20" });
		doubleOut3Darts.put(87, new String[] { "Double Out - ", "T17 - D18" });
		doubleOut3Darts.put(86, new String[] { "Double Out - ", "T18 - D16" });
		doubleOut3Darts.put(85, new String[] { "Double Out - ", "T15 - D20" });
		doubleOut3Darts.put(84, new String[] { "Double Out - ", "T20 - D12" });
		doubleOut3Darts.put(83, new String[] { "Double Out - ", "T17 - D16" });
		doubleOut3Darts.put(82, new String[] { "Double Out - ", "T14 - D20" });
		doubleOut3Darts.put(81, new String[] { "Double Out - ", "T19 - D12" });
		doubleOut3Darts.put(80, new String[] { "Double Out - ", "T20 - D10" });
		doubleOut3Darts.put(79, new String[] { "Double Out - ", "T19 - D11" });
		doubleOut3Darts.put(78, new String[] { "Double Out - ", "T20 - D9" });
		doubleOut3Darts.put(77, new String[] { "Double Out - ", "T19 - D10" });
		doubleOut3Darts.put(76, new String[] { "Double Out - ", "T20 - D8" });
		doubleOut3Darts.put(75, new String[] { "Double Out - ", "T15 - D15" });
		doubleOut3Darts.put(74, new String[] { "Double Out - ", "T14 - D16" });
		doubleOut3Darts.put(73, new String[] { "Double Out - ", "T19 - D8" });
		doubleOut3Darts.put(72, new String[] { "Double Out - ", "T20 - D6" });
		doubleOut3Darts.put(71, new String[] { "Double Out - ", "T13 - D16" });
		doubleOut3Darts.put(70, new String[] { "Double Out - ", "T20 - D5" });
		doubleOut3Darts.put(69, new String[] { "Double Out - ", "T19 - D6" });
		doubleOut3Darts.put(68, new String[] { "Double Out - ", "T20 - D4" });
		doubleOut3Darts.put(67, new String[] { "Double Out - ", "T17 - D8" });
		doubleOut3Darts.put(66, new String[] { "Double Out - ", "T10 - D18" });
		doubleOut3Darts.put(65, new String[] { "Double Out - ", "T15 - D10" });
		doubleOut3Darts.put(64, new String[] { "Double Out - ", "T16 - D8" });
		doubleOut3Darts.put(63, new String[] { "Double Out - ", "T13 - D12" });
		doubleOut3Darts.put(62, new String[] { "Double Out - ", "T10 - D16" });
		doubleOut3Darts.put(61, new String[] { "Double Out - ", "T15 - D8" });
		// From 60 to 41, a single leaves D20 or D16 to finish. From 60 to 53 the double is D20,
		// for example 53 = 13 + 40. From 52 to 41 it is D16, for example 52 = 20 + 32.
		doubleOut3Darts.put(60, new String[] { "Double Out - ", "20 - D20" });
		doubleOut3Darts.put(59, new String[] { "Double Out - ", "19 - D20" });
		doubleOut3Darts.put(58, new String[] { "Double Out - ", "18 - D20" });
		doubleOut3Darts.put(57, new String[] { "Double Out - ", "17 - D20" });
		doubleOut3Darts.put(56, new String[] { "Double Out - ", "16 - D20" });
		doubleOut3Darts.put(55, new String[] { "Double Out - ", "15 - D20" });
		doubleOut3Darts.put(54, new String[] { "Double Out - ", "14 - D20" });
		doubleOut3Darts.put(53, new String[] { "Double Out - ", "13 - D20" });
		doubleOut3Darts.put(52, new String[] { "Double Out - ", "20 - D16" });
		doubleOut3Darts.put(51, new String[] { "Double Out - ", "19 - D16" });
		doubleOut3Darts.put(50, new String[] { "Double Out - ", "18 - D16" });
		doubleOut3Darts.put(49, new String[] { "Double Out - ", "17 - D16" });
		doubleOut3Darts.put(48, new String[] { "Double Out - ", "16 - D16" });
		doubleOut3Darts.put(47, new String[] { "Double Out - ", "15 - D16" });
		doubleOut3Darts.put(46, new String[] { "Double Out - ", "14 - D16" });
		doubleOut3Darts.put(45, new String[] { "Double Out - ", "13 - D16" });
		doubleOut3Darts.put(44, new String[] { "Double Out - ", "12 - D16" });
		doubleOut3Darts.put(43, new String[] { "Double Out - ", "11 - D16" });
		doubleOut3Darts.put(42, new String[] { "Double Out - ", "10 - D16" });
		doubleOut3Darts.put(41, new String[] { "Double Out - ", "9 - D16" });
		// From 40 down, even scores are one double worth the score, such as 38 → D19. Odd scores
		// put a single first and end on a double: 39 = 7 + D16 (32), 31 = 15 + D8 (16), 15 = 7 +
		// D4 (8) and 7 = 3 + D2 (4).
		doubleOut3Darts.put(40, new String[] { "Double Out - ", "D20" });
		doubleOut3Darts.put(39, new String[] { "Double Out - ", "7 - D16" });
		doubleOut3Darts.put(38, new String[] { "Double Out - ", "D19" });
		doubleOut3Darts.put(37, new String[] { "Double Out - ", "5 - D16" });
		doubleOut3Darts.put(36, new String[] { "Double Out - ", "D18" });
		doubleOut3Darts.put(35, new String[] { "Double Out - ", "3 - D16" });
		doubleOut3Darts.put(34, new String[] { "Double Out - ", "D17" });
		doubleOut3Darts.put(33, new String[] { "Double Out - ", "1 - D16" });
		doubleOut3Darts.put(32, new String[] { "Double Out - ", "D16" });
		doubleOut3Darts.put(31, new String[] { "Double Out - ", "15 - D8" });
		doubleOut3Darts.put(30, new String[] { "Double Out - ", "D15" });
		doubleOut3Darts.put(29, new String[] { "Double Out - ", "13 - D8" });
		doubleOut3Darts.put(28, new String[] { "Double Out - ", "D14" });
		doubleOut3Darts.put(27, new String[] { "Double Out - ", "11 - D8" });
		doubleOut3Darts.put(26, new String[] { "Double Out - ", "D13" });
		doubleOut3Darts.put(25, new String[] { "Double Out - ", "9 - D8" });
		doubleOut3Darts.put(24, new String[] { "Double Out - ", "D12" });
		doubleOut3Darts.put(23, new String[] { "Double Out - ", "7 - D8" });
		doubleOut3Darts.put(22, new String[] { "Double Out - ", "D11" });
		doubleOut3Darts.put(21, new String[] { "Double Out - ", "5 - D8" });
		doubleOut3Darts.put(20, new String[] { "Double Out - ", "D10" });
		doubleOut3Darts.put(19, new String[] { "Double Out - ", "3 - D8" });
		doubleOut3Darts.put(18, new String[] { "Double Out - ", "D9" });
		doubleOut3Darts.put(17, new String[] { "Double Out - ", "1 - D8" });
		doubleOut3Darts.put(16, new String[] { "Double Out - ", "D8" });
		doubleOut3Darts.put(15, new String[] { "Double Out - ", "7 - D4" });
		doubleOut3Darts.put(14, new String[] { "Double Out - ", "D7" });
		doubleOut3Darts.put(13, new String[] { "Double Out - ", "5 - D4" });
		doubleOut3Darts.put(12, new String[] { "Double Out - ", "D6" });
		doubleOut3Darts.put(11, new String[] { "Double Out - ", "3 - D4" });
		doubleOut3Darts.put(10, new String[] { "Double Out - ", "D5" });
		doubleOut3Darts.put(9, new String[] { "Double Out - ", "1 - D4" });
		doubleOut3Darts.put(8, new String[] { "Double Out - ", "D4" });
		doubleOut3Darts.put(7, new String[] { "Double Out - ", "3 - D2" });
		doubleOut3Darts.put(6, new String[] { "Double Out - ", "D3" });
		doubleOut3Darts.put(5, new String[] { "Double Out - ", "1 - D2" });
		doubleOut3Darts.put(4, new String[] { "Double Out - ", "D2" });
		doubleOut3Darts.put(3, new String[] { "Double Out - ", "1 - D1" });
		// D1, worth 2, is the smallest key. The scores 1, 0 and any negative score have no entry,
		// so getDoubleOutSuggestion3Darts returns null for them.
		doubleOut3Darts.put(2, new String[] { "Double Out - ", "D1" });

		// The wrapper blocks writes to the map, but get returns the stored String[] itself. If a
		// caller writes into that array, every later lookup for the same score returns the changed
		// array. Returned arrays are therefore to be treated as read-only.
		DoubleOut3DartMap = Collections.unmodifiableMap(doubleOut3Darts);

		// Two-dart double-out entries. From 100 down, they repeat the three-dart table's strings
		// as separate literals, so editing one table does not change the other. The exception is
		// 99, which has no key here and is answered by DoubleOut2DartMapToPlace as T19 - 10,
		// leaving 32.
		Map<Integer, String[]> doubleOut2Darts = new HashMap<>();
		// From 110 to 101, a key appears every 3 points, each a treble plus D25: 107 = T19 (57) +
		// D25 (50). The scores 102, 103, 105, 106, 108 and 109 have no key here and are answered
		// by the setup table.
		doubleOut2Darts.put(110, new String[] { "Double Out - ", "T20 - D25" });
		doubleOut2Darts.put(107, new String[] { "Double Out - ", "T19 - D25" });
		doubleOut2Darts.put(104, new String[] { "Double Out - ", "T18 - D25" });
		doubleOut2Darts.put(101, new String[] { "Double Out - ", "T17 - D25" });

		doubleOut2Darts.put(100, new String[] { "Double Out - ", "T20 - D20" });
		doubleOut2Darts.put(98, new String[] { "Double Out - ", "T20 - D19" });
		doubleOut2Darts.put(97, new String[] { "Double Out - ", "T19 - D20" });
		doubleOut2Darts.put(96, new String[] { "Double Out - ", "T20 - D18" });
		doubleOut2Darts.put(95, new String[] { "Double Out - ", "T19 - D19" });
		doubleOut2Darts.put(94, new String[] { "Double Out - ", "T18 - D20" });
		doubleOut2Darts.put(93, new String[] { "Double Out - ", "T19 - D18" });
		doubleOut2Darts.put(92, new String[] { "Double Out - ", "T20 - D16" });
		doubleOut2Darts.put(91, new String[] { "Double Out - ", "T17 - D20" });
		doubleOut2Darts.put(90, new String[] { "Double Out - ", "T20 - D15" });
		doubleOut2Darts.put(89, new String[] { "Double Out - ", "T19 - D16" });
		doubleOut2Darts.put(88, new String[] { "Double Out - ", "T16 - D20" });
		doubleOut2Darts.put(87, new String[] { "Double Out - ", "T17 - D18" });
		doubleOut2Darts.put(86, new String[] { "Double Out - ", "T18 - D16" });
		doubleOut2Darts.put(85, new String[] { "Double Out - ", "T15 - D20" });
		doubleOut2Darts.put(84, new String[] { "Double Out - ", "T20 - D12" });
		doubleOut2Darts.put(83, new String[] { "Double Out - ", "T17 - D16" });
		doubleOut2Darts.put(82, new String[] { "Double Out - ", "T14 - D20" });
		doubleOut2Darts.put(81, new String[] { "Double Out - ", "T19 - D12" });
		doubleOut2Darts.put(80, new String[] { "Double Out - ", "T20 - D10" });
		doubleOut2Darts.put(79, new String[] { "Double Out - ", "T19 - D11" });
		doubleOut2Darts.put(78, new String[] { "Double Out - ", "T20 - D9" });
		doubleOut2Darts.put(77, new String[] { "Double Out - ", "T19 - D10" });
		doubleOut2Darts.put(76, new String[] { "Double Out - ", "T20 - D8" });
		doubleOut2Darts.put(75, new String[] { "Double Out - ", "T15 - D15" });
		doubleOut2Darts.put(74, new String[] { "Double Out - ", "T14 - D16" });
		doubleOut2Darts.put(73, new String[] { "Double Out - ", "T19 - D8" });
		doubleOut2Darts.put(72, new String[] { "Double Out - ", "T20 - D6" });
		doubleOut2Darts.put(71, new String[] { "Double Out - ", "T13 - D16" });
		doubleOut2Darts.put(70, new String[] { "Double Out - ", "T20 - D5" });
		doubleOut2Darts.put(69, new String[] { "Double Out - ", "T19 - D6" });
		doubleOut2Darts.put(68, new String[] { "Double Out - ", "T20 - D4" });
		doubleOut2Darts.put(67, new String[] { "Double Out - ", "T17 - D8" });
		doubleOut2Darts.put(66, new String[] { "Double Out - ", "T10 - D18" });
		doubleOut2Darts.put(65, new String[] { "Double Out - ", "T15 - D10" });
		doubleOut2Darts.put(64, new String[] { "Double Out - ", "T16 - D8" });
		doubleOut2Darts.put(63, new String[] { "Double Out - ", "T13 - D12" });
		doubleOut2Darts.put(62, new String[] { "Double Out - ", "T10 - D16" });
		doubleOut2Darts.put(61, new String[] { "Double Out - ", "T15 - D8" });

		// For these scores, the three-dart table also lists at most two throws, so both tables
		// hold the same strings. For example, 45 = 13 + D16 (32).
		doubleOut2Darts.put(60, new String[] { "Double Out - ", "20 - D20" });
		doubleOut2Darts.put(59, new String[] { "Double Out - ", "19 - D20" });
		doubleOut2Darts.put(58, new String[] { "Double Out - ", "18 - D20" });
		doubleOut2Darts.put(57, new String[] { "Double Out - ", "17 - D20" });
		doubleOut2Darts.put(56, new String[] { "Double Out - ", "16 - D20" });
		doubleOut2Darts.put(55, new String[] { "Double Out - ", "15 - D20" });
		doubleOut2Darts.put(54, new String[] { "Double Out - ", "14 - D20" });
		doubleOut2Darts.put(53, new String[] { "Double Out - ", "13 - D20" });
		doubleOut2Darts.put(52, new String[] { "Double Out - ", "20 - D16" });
		doubleOut2Darts.put(51, new String[] { "Double Out - ", "19 - D16" });
		doubleOut2Darts.put(50, new String[] { "Double Out - ", "18 - D16" });
		doubleOut2Darts.put(49, new String[] { "Double Out - ", "17 - D16" });
		doubleOut2Darts.put(48, new String[] { "Double Out - ", "16 - D16" });
		doubleOut2Darts.put(47, new String[] { "Double Out - ", "15 - D16" });
		doubleOut2Darts.put(46, new String[] { "Double Out - ", "14 - D16" });
		doubleOut2Darts.put(45, new String[] { "Double Out - ", "13 - D16" });
		doubleOut2Darts.put(44, new String[] { "Double Out - ", "12 - D16" });
		doubleOut2Darts.put(43, new String[] { "Double Out - ", "11 - D16" });
		doubleOut2Darts.put(42, new String[] { "Double Out - ", "10 - D16" });
		doubleOut2Darts.put(41, new String[] { "Double Out - ", "9 - D16" });
		doubleOut2Darts.put(40, new String[] { "Double Out - ", "D20" });
		doubleOut2Darts.put(39, new String[] { "Double Out - ", "7 - D16" });
		doubleOut2Darts.put(38, new String[] { "Double Out - ", "D19" });
		doubleOut2Darts.put(37, new String[] { "Double Out - ", "5 - D16" });
		doubleOut2Darts.put(36, new String[] { "Double Out - ", "D18" });
		doubleOut2Darts.put(35, new String[] { "Double Out - ", "3 - D16" });
		doubleOut2Darts.put(34, new String[] { "Double Out - ", "D17" });
		doubleOut2Darts.put(33, new String[] { "Double Out - ", "1 - D16" });
		doubleOut2Darts.put(32, new String[] { "Double Out - ", "D16" });
		doubleOut2Darts.put(31, new String[] { "Double Out - ", "15 - D8" });
		doubleOut2Darts.put(30, new String[] { "Double Out - ", "D15" });
		doubleOut2Darts.put(29, new String[] { "Double Out - ", "13 - D8" });
		doubleOut2Darts.put(28, new String[] { "Double Out - ", "D14" });
		doubleOut2Darts.put(27, new String[] { "Double Out - ", "11 - D8" });
		doubleOut2Darts.put(26, new String[] { "Double Out - ", "D13" });
		doubleOut2Darts.put(25, new String[] { "Double Out - ", "9 - D8" });
		doubleOut2Darts.put(24, new String[] { "Double Out - ", "D12" });
		doubleOut2Darts.put(23, new String[] { "Double Out - ", "7 - D8" });
		doubleOut2Darts.put(22, new String[] { "Double Out - ", "D11" });
		doubleOut2Darts.put(21, new String[] { "Double Out - ", "5 - D8" });
		doubleOut2Darts.put(20, new String[] { "Double Out - ", "D10" });
		doubleOut2Darts.put(19, new String[] { "Double Out - ", "3 - D8" });
		doubleOut2Darts.put(18, new String[] { "Double Out - ", "D9" });
		doubleOut2Darts.put(17, new String[] { "Double Out - ", "1 - D8" });
		doubleOut2Darts.put(16, new String[] { "Double Out - ", "D8" });
		doubleOut2Darts.put(15, new String[] { "Double Out - ", "7 - D4" });
		doubleOut2Darts.put(14, new String[] { "Double Out - ", "D7" });
		doubleOut2Darts.put(13, new String[] { "Double Out - ", "5 - D4" });
		doubleOut2Darts.put(12, new String[] { "Double Out - ", "D6" });
		doubleOut2Darts.put(11, new String[] { "Double Out - ", "3 - D4" });
		doubleOut2Darts.put(10, new String[] { "Double Out - ", "D5" });
		doubleOut2Darts.put(9, new String[] { "Double Out - ", "1 - D4" });
		doubleOut2Darts.put(8, new String[] { "Double Out - ", "D4" });
		doubleOut2Darts.put(7, new String[] { "Double Out - ", "3 - D2" });
		doubleOut2Darts.put(6, new String[] { "Double Out - ", "D3" });
		doubleOut2Darts.put(5, new String[] { "Double Out - ", "1 - D2" });
		doubleOut2Darts.put(4, new String[] { "Double Out - ", "D2" });
		doubleOut2Darts.put(3, new String[] { "Double Out - ", "1 - D1" });
		doubleOut2Darts.put(2, new String[] { "Double Out - ", "D1" });

		// From here on, getDoubleOutSuggestion2Darts consults this map first. Its key set
		// therefore decides which scores ever reach the setup table.
		DoubleOut2DartMap = Collections.unmodifiableMap(doubleOut2Darts);

		// Each entry is a single D throw worth exactly the key, so the keys are 50 and the even
		// numbers 2 to 40. The even scores 42 to 48 exceed D20 (40) and have no key.
		Map<Integer, String[]> doubleOut1Darts = new HashMap<>();
		// 50 is D25, the only key above 40.
		doubleOut1Darts.put(50, new String[] { "Double Out - ", "D25" });

		doubleOut1Darts.put(40, new String[] { "Double Out - ", "D20" });
		doubleOut1Darts.put(38, new String[] { "Double Out - ", "D19" });
		doubleOut1Darts.put(36, new String[] { "Double Out - ", "D18" });
		doubleOut1Darts.put(34, new String[] { "Double Out - ", "D17" });
		doubleOut1Darts.put(32, new String[] { "Double Out - ", "D16" });
		doubleOut1Darts.put(30, new String[] { "Double Out - ", "D15" });
		doubleOut1Darts.put(28, new String[] { "Double Out - ", "D14" });
		doubleOut1Darts.put(26, new String[] { "Double Out - ", "D13" });
		doubleOut1Darts.put(24, new String[] { "Double Out - ", "D12" });
		doubleOut1Darts.put(22, new String[] { "Double Out - ", "D11" });
		doubleOut1Darts.put(20, new String[] { "Double Out - ", "D10" });
		doubleOut1Darts.put(18, new String[] { "Double Out - ", "D9" });
		doubleOut1Darts.put(16, new String[] { "Double Out - ", "D8" });
		doubleOut1Darts.put(14, new String[] { "Double Out - ", "D7" });
		doubleOut1Darts.put(12, new String[] { "Double Out - ", "D6" });
		doubleOut1Darts.put(10, new String[] { "Double Out - ", "D5" });
		doubleOut1Darts.put(8, new String[] { "Double Out - ", "D4" });
		doubleOut1Darts.put(6, new String[] { "Double Out - ", "D3" });
		doubleOut1Darts.put(4, new String[] { "Double Out - ", "D2" });
		doubleOut1Darts.put(2, new String[] { "Double Out - ", "D1" });

		DoubleOut1DartMap = Collections.unmodifiableMap(doubleOut1Darts);

		// Two-dart setup suggestions. Each value names two throws that leave a positive score, and
		// the label states that score. Keys reach 170, well above the two-dart finish table's top
		// key of 110.
		Map<Integer, String[]> doubleOut2DartsToPlace = new HashMap<>();
		// 170 → T20 - T20 leaves 170 − 120 = 50, hence "To 50 - ". The scores 167, 164 and 161
		// also leave 50; for example, 164 − 57 − 57 = 50.
		doubleOut2DartsToPlace.put(170, new String[] { "To 50 - ", "T20 - T20" });
		doubleOut2DartsToPlace.put(167, new String[] { "To 50 - ", "T20 - T19" });
		doubleOut2DartsToPlace.put(164, new String[] { "To 50 - ", "T19 - T19" });
		doubleOut2DartsToPlace.put(161, new String[] { "To 50 - ", "T19 - T18" });
		doubleOut2DartsToPlace.put(160, new String[] { "To 40 - ", "T20 - T20" });
		doubleOut2DartsToPlace.put(158, new String[] { "To 50 - ", "T18 - T18" });
		doubleOut2DartsToPlace.put(157, new String[] { "To 40 - ", "T19 - T20" });
		doubleOut2DartsToPlace.put(156, new String[] { "To 36 - ", "T20 - T20" });
		doubleOut2DartsToPlace.put(155, new String[] { "To 38 - ", "T19 - T20" });
		doubleOut2DartsToPlace.put(154, new String[] { "To 40 - ", "T20 - T18" });
		doubleOut2DartsToPlace.put(153, new String[] { "To 36 - ", "T19 - T20" });
		doubleOut2DartsToPlace.put(152, new String[] { "To 32 - ", "T20 - T20" });
		doubleOut2DartsToPlace.put(151, new String[] { "To 40 - ", "T17 - T20" });
		doubleOut2DartsToPlace.put(150, new String[] { "To 30 - ", "T20 - T20" });
		doubleOut2DartsToPlace.put(149, new String[] { "To 32 - ", "T19 - T20" });
		doubleOut2DartsToPlace.put(148, new String[] { "To 40 - ", "T20 - T16" });
		doubleOut2DartsToPlace.put(147, new String[] { "To 30 - ", "T19 - T20" });
		doubleOut2DartsToPlace.put(146, new String[] { "To 32 - ", "T20 - T18" });
		doubleOut2DartsToPlace.put(145, new String[] { "To 40 - ", "T15 - T20" });
		doubleOut2DartsToPlace.put(144, new String[] { "To 30 - ", "T18 - T20" });
		doubleOut2DartsToPlace.put(143, new String[] { "To 32 - ", "T19 - T18" });
		doubleOut2DartsToPlace.put(142, new String[] { "To 40 - ", "T20 - T14" });
		doubleOut2DartsToPlace.put(141, new String[] { "To 30 - ", "T17 - T20" });
		doubleOut2DartsToPlace.put(140, new String[] { "To 32 - ", "T20 - T16" });
		doubleOut2DartsToPlace.put(139, new String[] { "To 40 - ", "T19 - T14" });
		// 138 → T20 - T20 leaves only 138 − 120 = 18. 135 does the same with T19 - T20: 135 − 117
		// = 18.
		doubleOut2DartsToPlace.put(138, new String[] { "To 18 - ", "T20 - T20" });
		doubleOut2DartsToPlace.put(137, new String[] { "To 32 - ", "T19 - T16" });
		doubleOut2DartsToPlace.put(136, new String[] { "To 40 - ", "T20 - T12" });
		doubleOut2DartsToPlace.put(135, new String[] { "To 18 - ", "T19 - T20" });
		doubleOut2DartsToPlace.put(134, new String[] { "To 32 - ", "T19 - T15" });
		doubleOut2DartsToPlace.put(133, new String[] { "To 40 - ", "T19 - T12" });
		// Here the second throw is a double used for scoring, not finishing: 132 − 60 − 40 = 32.
		// The scores 129, 126 and 123 follow the same pattern with T19, T18 and T17 before D20.
		doubleOut2DartsToPlace.put(132, new String[] { "To 32 - ", "T20 - D20" });
		doubleOut2DartsToPlace.put(131, new String[] { "To 32 - ", "T19 - T14" });
		doubleOut2DartsToPlace.put(130, new String[] { "To 40 - ", "T20 - T10" });
		doubleOut2DartsToPlace.put(129, new String[] { "To 32 - ", "T19 - D20" });
		doubleOut2DartsToPlace.put(128, new String[] { "To 32 - ", "T20 - T12" });
		doubleOut2DartsToPlace.put(127, new String[] { "To 40 - ", "T19 - T10" });
		doubleOut2DartsToPlace.put(126, new String[] { "To 32 - ", "T18 - D20" });
		doubleOut2DartsToPlace.put(125, new String[] { "To 32 - ", "T19 - T12" });
		doubleOut2DartsToPlace.put(124, new String[] { "To 40 - ", "T18 - T10" });
		doubleOut2DartsToPlace.put(123, new String[] { "To 32 - ", "T17 - D20" });
		doubleOut2DartsToPlace.put(122, new String[] { "To 32 - ", "T20 - T10" });
		doubleOut2DartsToPlace.put(121, new String[] { "To 40 - ", "T19 - T8" });
		// From 120 to 102, the second throw is mostly a single: 120 − 60 − 20 = 40 and 104 − 60 −
		// 12 = 32. 119 uses T10 instead: 119 − 57 − 30 = 32. The scores 110, 101 and 100 have no
		// key here.
		doubleOut2DartsToPlace.put(120, new String[] { "To 40 - ", "T20 - 20" });
		doubleOut2DartsToPlace.put(119, new String[] { "To 32 - ", "T19 - T10" });
		doubleOut2DartsToPlace.put(118, new String[] { "To 40 - ", "T20 - 18" });
		doubleOut2DartsToPlace.put(117, new String[] { "To 40 - ", "T19 - 20" });
		doubleOut2DartsToPlace.put(116, new String[] { "To 40 - ", "T20 - 16" });
		doubleOut2DartsToPlace.put(115, new String[] { "To 40 - ", "T19 - 18" });
		doubleOut2DartsToPlace.put(114, new String[] { "To 40 - ", "T20 - 14" });
		doubleOut2DartsToPlace.put(113, new String[] { "To 40 - ", "T19 - 16" });
		doubleOut2DartsToPlace.put(112, new String[] { "To 32 - ", "T20 - 20" });
		doubleOut2DartsToPlace.put(111, new String[] { "To 32 - ", "T20 - 19" });
		doubleOut2DartsToPlace.put(109, new String[] { "To 32 - ", "T19 - 20" });
		doubleOut2DartsToPlace.put(108, new String[] { "To 32 - ", "T20 - 16" });
		doubleOut2DartsToPlace.put(107, new String[] { "To 32 - ", "T19 - 18" });
		doubleOut2DartsToPlace.put(106, new String[] { "To 32 - ", "T20 - 14" });
		doubleOut2DartsToPlace.put(105, new String[] { "To 32 - ", "T19 - 16" });
		doubleOut2DartsToPlace.put(104, new String[] { "To 32 - ", "T20 - 12" });
		doubleOut2DartsToPlace.put(103, new String[] { "To 32 - ", "T19 - 14" });
		doubleOut2DartsToPlace.put(102, new String[] { "To 32 - ", "T20 - 10" });
		// 99 is the lowest key: 99 − 57 − 10 = 32. A lookup reaches it because DoubleOut2DartMap
		// has no key for 99.
		doubleOut2DartsToPlace.put(99, new String[] { "To 32 - ", "T19 - 10" });

		DoubleOut2DartMapToPlace = Collections.unmodifiableMap(doubleOut2DartsToPlace);

		// One-dart setup suggestions. Each value is a single throw, and the label gives the score
		// left after it, from "To 50 - " down to "To 2 - ".
		Map<Integer, String[]> doubleOut1DartsToPlace = new HashMap<>();
		// From 110 to 101, a treble leaves 50: 107 − 57 = 50 and 104 − T18 (54) = 50.
		doubleOut1DartsToPlace.put(110, new String[] { "To 50 - ", "T20" });
		doubleOut1DartsToPlace.put(107, new String[] { "To 50 - ", "T19" });
		doubleOut1DartsToPlace.put(104, new String[] { "To 50 - ", "T18" });
		doubleOut1DartsToPlace.put(101, new String[] { "To 50 - ", "T17" });
		doubleOut1DartsToPlace.put(100, new String[] { "To 40 - ", "T20" });
		// 99 − T19 (57) = 42. 42 is itself answered by this table, not by DoubleOut1DartMap.
		doubleOut1DartsToPlace.put(99, new String[] { "To 42 - ", "T19" });
		doubleOut1DartsToPlace.put(98, new String[] { "To 38 - ", "T20" });
		doubleOut1DartsToPlace.put(97, new String[] { "To 40 - ", "T19" });
		doubleOut1DartsToPlace.put(96, new String[] { "To 36 - ", "T20" });
		doubleOut1DartsToPlace.put(95, new String[] { "To 38 - ", "T19" });
		doubleOut1DartsToPlace.put(94, new String[] { "To 40 - ", "T18" });
		doubleOut1DartsToPlace.put(93, new String[] { "To 36 - ", "T19" });
		doubleOut1DartsToPlace.put(92, new String[] { "To 32 - ", "T20" });
		doubleOut1DartsToPlace.put(91, new String[] { "To 40 - ", "T17" });
		doubleOut1DartsToPlace.put(90, new String[] { "To 30 - ", "T20" });
		doubleOut1DartsToPlace.put(89, new String[] { "To 32 - ", "T19" });
		doubleOut1DartsToPlace.put(88, new String[] { "To 40 - ", "T16" });
		doubleOut1DartsToPlace.put(87, new String[] { "To 30 - ", "T19" });
		doubleOut1DartsToPlace.put(86, new String[] { "To 32 - ", "T18" });
		doubleOut1DartsToPlace.put(85, new String[] { "To 40 - ", "T15" });
		doubleOut1DartsToPlace.put(84, new String[] { "To 24 - ", "T20" });
		doubleOut1DartsToPlace.put(83, new String[] { "To 32 - ", "T17" });
		doubleOut1DartsToPlace.put(82, new String[] { "To 40 - ", "T14" });
		doubleOut1DartsToPlace.put(81, new String[] { "To 24 - ", "T19" });
		doubleOut1DartsToPlace.put(80, new String[] { "To 32 - ", "T16" });
		doubleOut1DartsToPlace.put(79, new String[] { "To 40 - ", "T13" });
		doubleOut1DartsToPlace.put(78, new String[] { "To 18 - ", "T20" });
		doubleOut1DartsToPlace.put(77, new String[] { "To 32 - ", "T15" });
		doubleOut1DartsToPlace.put(76, new String[] { "To 40 - ", "T12" });
		doubleOut1DartsToPlace.put(75, new String[] { "To 24 - ", "T17" });
		doubleOut1DartsToPlace.put(74, new String[] { "To 32 - ", "T14" });
		doubleOut1DartsToPlace.put(73, new String[] { "To 28 - ", "T15" });
		// 72 uses a double as the setup throw: 72 − D20 (40) = 32.
		doubleOut1DartsToPlace.put(72, new String[] { "To 32 - ", "D20" });
		doubleOut1DartsToPlace.put(71, new String[] { "To 32 - ", "T13" });
		doubleOut1DartsToPlace.put(70, new String[] { "To 40 - ", "T10" });
		// 69 − T19 (57) = 12 and 63 − T17 (51) = 12 give the smallest labels among the treble
		// entries above 60.
		doubleOut1DartsToPlace.put(69, new String[] { "To 12 - ", "T19" });
		doubleOut1DartsToPlace.put(68, new String[] { "To 32 - ", "T12" });
		doubleOut1DartsToPlace.put(67, new String[] { "To 40 - ", "T9" });
		doubleOut1DartsToPlace.put(66, new String[] { "To 24 - ", "T14" });
		doubleOut1DartsToPlace.put(65, new String[] { "To 32 - ", "T11" });
		doubleOut1DartsToPlace.put(64, new String[] { "To 40 - ", "T8" });
		doubleOut1DartsToPlace.put(63, new String[] { "To 12 - ", "T17" });
		doubleOut1DartsToPlace.put(62, new String[] { "To 32 - ", "T10" });
		doubleOut1DartsToPlace.put(61, new String[] { "To 40 - ", "T7" });

		// From 60 down, the setup throw is a single or 25: 60 − 20 = 40 and 53 − 13 = 40.
		doubleOut1DartsToPlace.put(60, new String[] { "To 40 - ", "20" });
		doubleOut1DartsToPlace.put(59, new String[] { "To 40 - ", "19" });
		doubleOut1DartsToPlace.put(58, new String[] { "To 40 - ", "18" });
		// 57 is the one entry in this block that uses 25: 57 − 25 = 32.
		doubleOut1DartsToPlace.put(57, new String[] { "To 32 - ", "25" });
		doubleOut1DartsToPlace.put(56, new String[] { "To 40 - ", "16" });
		doubleOut1DartsToPlace.put(55, new String[] { "To 40 - ", "15" });
		doubleOut1DartsToPlace.put(54, new String[] { "To 40 - ", "14" });
		doubleOut1DartsToPlace.put(53, new String[] { "To 40 - ", "13" });
		doubleOut1DartsToPlace.put(52, new String[] { "To 32 - ", "20" });
		doubleOut1DartsToPlace.put(51, new String[] { "To 32 - ", "19" });
		// 50 has no key between 51 and 49 because DoubleOut1DartMap holds it. From 49 down to 33,
		// each throw leaves 32, for example 49 − 17 = 32.
		doubleOut1DartsToPlace.put(49, new String[] { "To 32 - ", "17" });
		doubleOut1DartsToPlace.put(48, new String[] { "To 32 - ", "16" });
		doubleOut1DartsToPlace.put(47, new String[] { "To 32 - ", "15" });
		doubleOut1DartsToPlace.put(46, new String[] { "To 32 - ", "14" });
		doubleOut1DartsToPlace.put(45, new String[] { "To 32 - ", "13" });
		doubleOut1DartsToPlace.put(44, new String[] { "To 32 - ", "12" });
		doubleOut1DartsToPlace.put(43, new String[] { "To 32 - ", "11" });
		doubleOut1DartsToPlace.put(42, new String[] { "To 32 - ", "10" });
		doubleOut1DartsToPlace.put(41, new String[] { "To 32 - ", "9" });
		doubleOut1DartsToPlace.put(39, new String[] { "To 32 - ", "7" });
		doubleOut1DartsToPlace.put(37, new String[] { "To 32 - ", "5" });
		doubleOut1DartsToPlace.put(35, new String[] { "To 32 - ", "3" });
		doubleOut1DartsToPlace.put(33, new String[] { "To 32 - ", "1" });
		// Below 33 the target halves each time: 31 − 15 = 16, 15 − 7 = 8, 7 − 3 = 4 and 3 − 1 = 2.
		doubleOut1DartsToPlace.put(31, new String[] { "To 16 - ", "15" });
		doubleOut1DartsToPlace.put(29, new String[] { "To 16 - ", "13" });
		doubleOut1DartsToPlace.put(27, new String[] { "To 16 - ", "11" });
		doubleOut1DartsToPlace.put(25, new String[] { "To 16 - ", "9" });
		doubleOut1DartsToPlace.put(23, new String[] { "To 16 - ", "7" });
		doubleOut1DartsToPlace.put(21, new String[] { "To 16 - ", "5" });
		doubleOut1DartsToPlace.put(19, new String[] { "To 16 - ", "3" });
		doubleOut1DartsToPlace.put(17, new String[] { "To 16 - ", "1" });
		doubleOut1DartsToPlace.put(15, new String[] { "To 8 - ", "7" });
		doubleOut1DartsToPlace.put(13, new String[] { "To 8 - ", "5" });
		doubleOut1DartsToPlace.put(11, new String[] { "To 8 - ", "3" });
		doubleOut1DartsToPlace.put(9, new String[] { "To 8 - ", "1" });
		doubleOut1DartsToPlace.put(7, new String[] { "To 4 - ", "3" });
		doubleOut1DartsToPlace.put(5, new String[] { "To 4 - ", "1" });
		// 3 is the lowest key. The score 1 is in neither one-dart double-out table, so
		// getDoubleOutSuggestion1Darts(1) returns null.
		doubleOut1DartsToPlace.put(3, new String[] { "To 2 - ", "1" });

		DoubleOut1DartMapToPlace = Collections.unmodifiableMap(doubleOut1DartsToPlace);

		// Single-out three-dart entries, labelled "Single Out - ". The last throw can be a single,
		// double or treble.
		Map<Integer, String[]> singleOut3Darts = new HashMap<>();
		// From 180 to 171, keys step by 3 and use three trebles: 174 = 60 + 60 + 54.
		singleOut3Darts.put(180, new String[] { "Single Out - ", "T20 - T20 - T20" });
		singleOut3Darts.put(177, new String[] { "Single Out - ", "T20 - T20 - T19" });
		singleOut3Darts.put(174, new String[] { "Single Out - ", "T20 - T20 - T18" });
		singleOut3Darts.put(171, new String[] { "Single Out - ", "T20 - T20 - T17" });

		// From 170 to 161, trebles and D25 endings alternate: 168 = 60 + 60 + 48 and 167 = 60 + 57
		// + 50.
		singleOut3Darts.put(170, new String[] { "Single Out - ", "T20 - T20 - D25" });
		singleOut3Darts.put(168, new String[] { "Single Out - ", "T20 - T20 - T16" });
		singleOut3Darts.put(167, new String[] { "Single Out - ", "T20 - T19 - D25" });
		singleOut3Darts.put(165, new String[] { "Single Out - ", "T20 - T20 - T15" });
		singleOut3Darts.put(164, new String[] { "Single Out - ", "T20 - T18 - D25" });
		singleOut3Darts.put(162, new String[] { "Single Out - ", "T20 - T20 - T14" });
		singleOut3Darts.put(161, new String[] { "Single Out - ", "T20 - T17 - D25" });

		// From 160 to 141, the entries repeat the double-out shapes. The addition is 159 = T20 -
		// T20 - T13, which is 60 + 60 + 39.
		singleOut3Darts.put(160, new String[] { "Single Out - ", "T20 - T20 - D20" });
		singleOut3Darts.put(159, new String[] { "Single Out - ", "T20 - T20 - T13" });
		singleOut3Darts.put(158, new String[] { "Single Out - ", "T20 - T20 - D19" });
		singleOut3Darts.put(157, new String[] { "Single Out - ", "T20 - T19 - D20" });
		singleOut3Darts.put(156, new String[] { "Single Out - ", "T20 - T20 - D18" });
		singleOut3Darts.put(155, new String[] { "Single Out - ", "T20 - T19 - D19" });
		singleOut3Darts.put(154, new String[] { "Single Out - ", "T20 - T18 - D20" });
		singleOut3Darts.put(153, new String[] { "Single Out - ", "T20 - T19 - D18" });
		singleOut3Darts.put(152, new String[] { "Single Out - ", "T20 - T20 - D16" });
		singleOut3Darts.put(151, new String[] { "Single Out - ", "T20 - T17 - D20" });
		singleOut3Darts.put(150, new String[] { "Single Out - ", "T20 - T20 - D15" });
		singleOut3Darts.put(149, new String[] { "Single Out - ", "T20 - T19 - D16" });
		singleOut3Darts.put(148, new String[] { "Single Out - ", "T20 - T16 - D20" });
		singleOut3Darts.put(147, new String[] { "Single Out - ", "T20 - T17 - D18" });
		singleOut3Darts.put(146, new String[] { "Single Out - ", "T20 - T18 - D16" });
		singleOut3Darts.put(145, new String[] { "Single Out - ", "T20 - T15 - D20" });
		singleOut3Darts.put(144, new String[] { "Single Out - ", "T20 - T20 - D12" });
		singleOut3Darts.put(143, new String[] { "Single Out - ", "T20 - T17 - D16" });
		singleOut3Darts.put(142, new String[] { "Single Out - ", "T20 - T14 - D20" });
		singleOut3Darts.put(141, new String[] { "Single Out - ", "T20 - T19 - D12" });

		// Below 141, scores come in blocks of 20 with fixed leading throws and a final single
		// equal to the rest. In this block the lead is T20 - T20 (120) and the last throw is key −
		// 120, so 133 ends with 13.
		singleOut3Darts.put(140, new String[] { "Single Out - ", "T20 - T20 - 20" });
		singleOut3Darts.put(139, new String[] { "Single Out - ", "T20 - T20 - 19" });
		singleOut3Darts.put(138, new String[] { "Single Out - ", "T20 - T20 - 18" });
		singleOut3Darts.put(137, new String[] { "Single Out - ", "T20 - T20 - 17" });
		singleOut3Darts.put(136, new String[] { "Single Out - ", "T20 - T20 - 16" });
		singleOut3Darts.put(135, new String[] { "Single Out - ", "T20 - T20 - 15" });
		singleOut3Darts.put(134, new String[] { "Single Out - ", "T20 - T20 - 14" });
		singleOut3Darts.put(133, new String[] { "Single Out - ", "T20 - T20 - 13" });
		singleOut3Darts.put(132, new String[] { "Single Out - ", "T20 - T20 - 12" });
		singleOut3Darts.put(131, new String[] { "Single Out - ", "T20 - T20 - 11" });
		singleOut3Darts.put(130, new String[] { "Single Out - ", "T20 - T20 - 10" });
		singleOut3Darts.put(129, new String[] { "Single Out - ", "T20 - T20 - 9" });
		singleOut3Darts.put(128, new String[] { "Single Out - ", "T20 - T20 - 8" });
		singleOut3Darts.put(127, new String[] { "Single Out - ", "T20 - T20 - 7" });
		singleOut3Darts.put(126, new String[] { "Single Out - ", "T20 - T20 - 6" });
		singleOut3Darts.put(125, new String[] { "Single Out - ", "T20 - T20 - 5" });
		singleOut3Darts.put(124, new String[] { "Single Out - ", "T20 - T20 - 4" });
		singleOut3Darts.put(123, new String[] { "Single Out - ", "T20 - T20 - 3" });
		singleOut3Darts.put(122, new String[] { "Single Out - ", "T20 - T20 - 2" });
		singleOut3Darts.put(121, new String[] { "Single Out - ", "T20 - T20 - 1" });

		// For the block from 120 to 101, the lead is T20 + D20 (100) and the last throw is key −
		// 100, so 107 ends with 7.
		singleOut3Darts.put(120, new String[] { "Single Out - ", "T20 - D20 - 20" });
		singleOut3Darts.put(119, new String[] { "Single Out - ", "T20 - D20 - 19" });
		singleOut3Darts.put(118, new String[] { "Single Out - ", "T20 - D20 - 18" });
		singleOut3Darts.put(117, new String[] { "Single Out - ", "T20 - D20 - 17" });
		singleOut3Darts.put(116, new String[] { "Single Out - ", "T20 - D20 - 16" });
		singleOut3Darts.put(115, new String[] { "Single Out - ", "T20 - D20 - 15" });
		singleOut3Darts.put(114, new String[] { "Single Out - ", "T20 - D20 - 14" });
		singleOut3Darts.put(113, new String[] { "Single Out - ", "T20 - D20 - 13" });
		singleOut3Darts.put(112, new String[] { "Single Out - ", "T20 - D20 - 12" });
		singleOut3Darts.put(111, new String[] { "Single Out - ", "T20 - D20 - 11" });
		singleOut3Darts.put(110, new String[] { "Single Out - ", "T20 - D20 - 10" });
		singleOut3Darts.put(109, new String[] { "Single Out - ", "T20 - D20 - 9" });
		singleOut3Darts.put(108, new String[] { "Single Out - ", "T20 - D20 - 8" });
		singleOut3Darts.put(107, new String[] { "Single Out - ", "T20 - D20 - 7" });
		singleOut3Darts.put(106, new String[] { "Single Out - ", "T20 - D20 - 6" });
		singleOut3Darts.put(105, new String[] { "Single Out - ", "T20 - D20 - 5" });
		singleOut3Darts.put(104, new String[] { "Single Out - ", "T20 - D20 - 4" });
		singleOut3Darts.put(103, new String[] { "Single Out - ", "T20 - D20 - 3" });
		singleOut3Darts.put(102, new String[] { "Single Out - ", "T20 - D20 - 2" });
		singleOut3Darts.put(101, new String[] { "Single Out - ", "T20 - D20 - 1" });

		// For the block from 100 to 81, the lead is T20 + 20 (80) and the last throw is key − 80,
		// so 93 ends with 13.
		singleOut3Darts.put(100, new String[] { "Single Out - ", "T20 - 20 - 20" });
		singleOut3Darts.put(99, new String[] { "Single Out - ", "T20 - 20 - 19" });
		singleOut3Darts.put(98, new String[] { "Single Out - ", "T20 - 20 - 18" });
		singleOut3Darts.put(97, new String[] { "Single Out - ", "T20 - 20 - 17" });
		singleOut3Darts.put(96, new String[] { "Single Out - ", "T20 - 20 - 16" });
		singleOut3Darts.put(95, new String[] { "Single Out - ", "T20 - 20 - 15" });
		singleOut3Darts.put(94, new String[] { "Single Out - ", "T20 - 20 - 14" });
		singleOut3Darts.put(93, new String[] { "Single Out - ", "T20 - 20 - 13" });
		singleOut3Darts.put(92, new String[] { "Single Out - ", "T20 - 20 - 12" });
		singleOut3Darts.put(91, new String[] { "Single Out - ", "T20 - 20 - 11" });
		singleOut3Darts.put(90, new String[] { "Single Out - ", "T20 - 20 - 10" });
		singleOut3Darts.put(89, new String[] { "Single Out - ", "T20 - 20 - 9" });
		singleOut3Darts.put(88, new String[] { "Single Out - ", "T20 - 20 - 8" });
		singleOut3Darts.put(87, new String[] { "Single Out - ", "T20 - 20 - 7" });
		singleOut3Darts.put(86, new String[] { "Single Out - ", "T20 - 20 - 6" });
		singleOut3Darts.put(85, new String[] { "Single Out - ", "T20 - 20 - 5" });
		singleOut3Darts.put(84, new String[] { "Single Out - ", "T20 - 20 - 4" });
		singleOut3Darts.put(83, new String[] { "Single Out - ", "T20 - 20 - 3" });
		singleOut3Darts.put(82, new String[] { "Single Out - ", "T20 - 20 - 2" });
		singleOut3Darts.put(81, new String[] { "Single Out - ", "T20 - 20 - 1" });

		// For the block from 80 to 61, the lead is D20 + 20 (60) and the last throw is key − 60,
		// so 61 ends with 1.
		singleOut3Darts.put(80, new String[] { "Single Out - ", "D20 - 20 - 20" });
		singleOut3Darts.put(79, new String[] { "Single Out - ", "D20 - 20 - 19" });
		singleOut3Darts.put(78, new String[] { "Single Out - ", "D20 - 20 - 18" });
		singleOut3Darts.put(77, new String[] { "Single Out - ", "D20 - 20 - 17" });
		singleOut3Darts.put(76, new String[] { "Single Out - ", "D20 - 20 - 16" });
		singleOut3Darts.put(75, new String[] { "Single Out - ", "D20 - 20 - 15" });
		singleOut3Darts.put(74, new String[] { "Single Out - ", "D20 - 20 - 14" });
		singleOut3Darts.put(73, new String[] { "Single Out - ", "D20 - 20 - 13" });
		singleOut3Darts.put(72, new String[] { "Single Out - ", "D20 - 20 - 12" });
		singleOut3Darts.put(71, new String[] { "Single Out - ", "D20 - 20 - 11" });
		singleOut3Darts.put(70, new String[] { "Single Out - ", "D20 - 20 - 10" });
		singleOut3Darts.put(69, new String[] { "Single Out - ", "D20 - 20 - 9" });
		singleOut3Darts.put(68, new String[] { "Single Out - ", "D20 - 20 - 8" });
		singleOut3Darts.put(67, new String[] { "Single Out - ", "D20 - 20 - 7" });
		singleOut3Darts.put(66, new String[] { "Single Out - ", "D20 - 20 - 6" });
		singleOut3Darts.put(65, new String[] { "Single Out - ", "D20 - 20 - 5" });
		singleOut3Darts.put(64, new String[] { "Single Out - ", "D20 - 20 - 4" });
		singleOut3Darts.put(63, new String[] { "Single Out - ", "D20 - 20 - 3" });
		singleOut3Darts.put(62, new String[] { "Single Out - ", "D20 - 20 - 2" });
		singleOut3Darts.put(61, new String[] { "Single Out - ", "D20 - 20 - 1" });

		// For the block from 60 to 41, the lead is 20 + 20 (40) and the last throw is key − 40, so
		// 45 ends with 5.
		singleOut3Darts.put(60, new String[] { "Single Out - ", "20 - 20 - 20" });
		singleOut3Darts.put(59, new String[] { "Single Out - ", "20 - 20 - 19" });
		singleOut3Darts.put(58, new String[] { "Single Out - ", "20 - 20 - 18" });
		singleOut3Darts.put(57, new String[] { "Single Out - ", "20 - 20 - 17" });
		singleOut3Darts.put(56, new String[] { "Single Out - ", "20 - 20 - 16" });
		singleOut3Darts.put(55, new String[] { "Single Out - ", "20 - 20 - 15" });
		singleOut3Darts.put(54, new String[] { "Single Out - ", "20 - 20 - 14" });
		singleOut3Darts.put(53, new String[] { "Single Out - ", "20 - 20 - 13" });
		singleOut3Darts.put(52, new String[] { "Single Out - ", "20 - 20 - 12" });
		singleOut3Darts.put(51, new String[] { "Single Out - ", "20 - 20 - 11" });
		singleOut3Darts.put(50, new String[] { "Single Out - ", "20 - 20 - 10" });
		singleOut3Darts.put(49, new String[] { "Single Out - ", "20 - 20 - 9" });
		singleOut3Darts.put(48, new String[] { "Single Out - ", "20 - 20 - 8" });
		singleOut3Darts.put(47, new String[] { "Single Out - ", "20 - 20 - 7" });
		singleOut3Darts.put(46, new String[] { "Single Out - ", "20 - 20 - 6" });
		singleOut3Darts.put(45, new String[] { "Single Out - ", "20 - 20 - 5" });
		singleOut3Darts.put(44, new String[] { "Single Out - ", "20 - 20 - 4" });
		singleOut3Darts.put(43, new String[] { "Single Out - ", "20 - 20 - 3" });
		singleOut3Darts.put(42, new String[] { "Single Out - ", "20 - 20 - 2" });
		singleOut3Darts.put(41, new String[] { "Single Out - ", "20 - 20 - 1" });

		// From 40 down, only two throws are listed: 20 and then key − 20. For example, 27 → 20 -
		// 7.
		singleOut3Darts.put(40, new String[] { "Single Out - ", "20 - 20" });
		singleOut3Darts.put(39, new String[] { "Single Out - ", "20 - 19" });
		singleOut3Darts.put(38, new String[] { "Single Out - ", "20 - 18" });
		singleOut3Darts.put(37, new String[] { "Single Out - ", "20 - 17" });
		singleOut3Darts.put(36, new String[] { "Single Out - ", "20 - 16" });
		singleOut3Darts.put(35, new String[] { "Single Out - ", "20 - 15" });
		singleOut3Darts.put(34, new String[] { "Single Out - ", "20 - 14" });
		singleOut3Darts.put(33, new String[] { "Single Out - ", "20 - 13" });
		singleOut3Darts.put(32, new String[] { "Single Out - ", "20 - 12" });
		singleOut3Darts.put(31, new String[] { "Single Out - ", "20 - 11" });
		singleOut3Darts.put(30, new String[] { "Single Out - ", "20 - 10" });
		singleOut3Darts.put(29, new String[] { "Single Out - ", "20 - 9" });
		singleOut3Darts.put(28, new String[] { "Single Out - ", "20 - 8" });
		singleOut3Darts.put(27, new String[] { "Single Out - ", "20 - 7" });
		singleOut3Darts.put(26, new String[] { "Single Out - ", "20 - 6" });
		singleOut3Darts.put(25, new String[] { "Single Out - ", "20 - 5" });
		singleOut3Darts.put(24, new String[] { "Single Out - ", "20 - 4" });
		singleOut3Darts.put(23, new String[] { "Single Out - ", "20 - 3" });
		singleOut3Darts.put(22, new String[] { "Single Out - ", "20 - 2" });
		singleOut3Darts.put(21, new String[] { "Single Out - ", "20 - 1" });

		// From 20 to 1, the value is one throw of the score itself. Zero and negative scores have
		// no key.
		singleOut3Darts.put(20, new String[] { "Single Out - ", "20" });
		singleOut3Darts.put(19, new String[] { "Single Out - ", "19" });
		singleOut3Darts.put(18, new String[] { "Single Out - ", "18" });
		singleOut3Darts.put(17, new String[] { "Single Out - ", "17" });
		singleOut3Darts.put(16, new String[] { "Single Out - ", "16" });
		singleOut3Darts.put(15, new String[] { "Single Out - ", "15" });
		singleOut3Darts.put(14, new String[] { "Single Out - ", "14" });
		singleOut3Darts.put(13, new String[] { "Single Out - ", "13" });
		singleOut3Darts.put(12, new String[] { "Single Out - ", "12" });
		singleOut3Darts.put(11, new String[] { "Single Out - ", "11" });
		singleOut3Darts.put(10, new String[] { "Single Out - ", "10" });
		singleOut3Darts.put(9, new String[] { "Single Out - ", "9" });
		singleOut3Darts.put(8, new String[] { "Single Out - ", "8" });
		singleOut3Darts.put(7, new String[] { "Single Out - ", "7" });
		singleOut3Darts.put(6, new String[] { "Single Out - ", "6" });
		singleOut3Darts.put(5, new String[] { "Single Out - ", "5" });
		singleOut3Darts.put(4, new String[] { "Single Out - ", "4" });
		singleOut3Darts.put(3, new String[] { "Single Out - ", "3" });
		singleOut3Darts.put(2, new String[] { "Single Out - ", "2" });
		singleOut3Darts.put(1, new String[] { "Single Out - ", "1" });

		SingleOut3DartMap = Collections.unmodifiableMap(singleOut3Darts);

		// Single-out two-dart entries. From 80 down, they follow the three-dart block layout with
		// one fewer leading throw.
		Map<Integer, String[]> singleOut2Darts = new HashMap<>();
		// From 120 to 111, entries use two trebles: 111 = 60 + 51.
		singleOut2Darts.put(120, new String[] { "Single Out - ", "T20 - T20" });
		singleOut2Darts.put(117, new String[] { "Single Out - ", "T20 - T19" });
		singleOut2Darts.put(114, new String[] { "Single Out - ", "T20 - T18" });
		singleOut2Darts.put(111, new String[] { "Single Out - ", "T20 - T17" });

		// From 110 to 101, D25 finishes and treble pairs alternate: 105 = 60 + 45 and 104 = 54 +
		// 50. The scores 109, 106 and 103 have no key and return null.
		singleOut2Darts.put(110, new String[] { "Single Out - ", "T20 - D25" });
		singleOut2Darts.put(108, new String[] { "Single Out - ", "T20 - T16" });
		singleOut2Darts.put(107, new String[] { "Single Out - ", "T19 - D25" });
		singleOut2Darts.put(105, new String[] { "Single Out - ", "T20 - T15" });
		singleOut2Darts.put(104, new String[] { "Single Out - ", "T18 - D25" });
		singleOut2Darts.put(102, new String[] { "Single Out - ", "T20 - T14" });
		singleOut2Darts.put(101, new String[] { "Single Out - ", "T17 - D25" });

		// From 100 to 81, the entries repeat the double-out two-dart strings. Here 99 is also
		// present, as T20 - T13 (60 + 39).
		singleOut2Darts.put(100, new String[] { "Single Out - ", "T20 - D20" });
		singleOut2Darts.put(99, new String[] { "Single Out - ", "T20 - T13" });
		singleOut2Darts.put(98, new String[] { "Single Out - ", "T20 - D19" });
		singleOut2Darts.put(97, new String[] { "Single Out - ", "T19 - D20" });
		singleOut2Darts.put(96, new String[] { "Single Out - ", "T20 - D18" });
		singleOut2Darts.put(95, new String[] { "Single Out - ", "T19 - D19" });
		singleOut2Darts.put(94, new String[] { "Single Out - ", "T18 - D20" });
		singleOut2Darts.put(93, new String[] { "Single Out - ", "T19 - D18" });
		singleOut2Darts.put(92, new String[] { "Single Out - ", "T20 - D16" });
		singleOut2Darts.put(91, new String[] { "Single Out - ", "T17 - D20" });
		singleOut2Darts.put(90, new String[] { "Single Out - ", "T20 - D15" });
		singleOut2Darts.put(89, new String[] { "Single Out - ", "T19 - D16" });
		singleOut2Darts.put(88, new String[] { "Single Out - ", "T16 - D20" });
		singleOut2Darts.put(87, new String[] { "Single Out - ", "T17 - D18" });
		singleOut2Darts.put(86, new String[] { "Single Out - ", "T18 - D16" });
		singleOut2Darts.put(85, new String[] { "Single Out - ", "T15 - D20" });
		singleOut2Darts.put(84, new String[] { "Single Out - ", "T20 - D12" });
		singleOut2Darts.put(83, new String[] { "Single Out - ", "T17 - D16" });
		singleOut2Darts.put(82, new String[] { "Single Out - ", "T14 - D20" });
		singleOut2Darts.put(81, new String[] { "Single Out - ", "T19 - D12" });

		// For the block from 80 to 61, the lead is T20 (60) and the second throw is key − 60, so
		// 74 → T20 - 14.
		singleOut2Darts.put(80, new String[] { "Single Out - ", "T20 - 20" });
		singleOut2Darts.put(79, new String[] { "Single Out - ", "T20 - 19" });
		singleOut2Darts.put(78, new String[] { "Single Out - ", "T20 - 18" });
		singleOut2Darts.put(77, new String[] { "Single Out - ", "T20 - 17" });
		singleOut2Darts.put(76, new String[] { "Single Out - ", "T20 - 16" });
		singleOut2Darts.put(75, new String[] { "Single Out - ", "T20 - 15" });
		singleOut2Darts.put(74, new String[] { "Single Out - ", "T20 - 14" });
		singleOut2Darts.put(73, new String[] { "Single Out - ", "T20 - 13" });
		singleOut2Darts.put(72, new String[] { "Single Out - ", "T20 - 12" });
		singleOut2Darts.put(71, new String[] { "Single Out - ", "T20 - 11" });
		singleOut2Darts.put(70, new String[] { "Single Out - ", "T20 - 10" });
		singleOut2Darts.put(69, new String[] { "Single Out - ", "T20 - 9" });
		singleOut2Darts.put(68, new String[] { "Single Out - ", "T20 - 8" });
		singleOut2Darts.put(67, new String[] { "Single Out - ", "T20 - 7" });
		singleOut2Darts.put(66, new String[] { "Single Out - ", "T20 - 6" });
		singleOut2Darts.put(65, new String[] { "Single Out - ", "T20 - 5" });
		singleOut2Darts.put(64, new String[] { "Single Out - ", "T20 - 4" });
		singleOut2Darts.put(63, new String[] { "Single Out - ", "T20 - 3" });
		singleOut2Darts.put(62, new String[] { "Single Out - ", "T20 - 2" });
		singleOut2Darts.put(61, new String[] { "Single Out - ", "T20 - 1" });

		// For the block from 60 to 41, the lead is D20 (40) and the second throw is key − 40, so
		// 45 → D20 - 5.
		singleOut2Darts.put(60, new String[] { "Single Out - ", "D20 - 20" });
		singleOut2Darts.put(59, new String[] { "Single Out - ", "D20 - 19" });
		singleOut2Darts.put(58, new String[] { "Single Out - ", "D20 - 18" });
		singleOut2Darts.put(57, new String[] { "Single Out - ", "D20 - 17" });
		singleOut2Darts.put(56, new String[] { "Single Out - ", "D20 - 16" });
		singleOut2Darts.put(55, new String[] { "Single Out - ", "D20 - 15" });
		singleOut2Darts.put(54, new String[] { "Single Out - ", "D20 - 14" });
		singleOut2Darts.put(53, new String[] { "Single Out - ", "D20 - 13" });
		singleOut2Darts.put(52, new String[] { "Single Out - ", "D20 - 12" });
		singleOut2Darts.put(51, new String[] { "Single Out - ", "D20 - 11" });
		singleOut2Darts.put(50, new String[] { "Single Out - ", "D20 - 10" });
		singleOut2Darts.put(49, new String[] { "Single Out - ", "D20 - 9" });
		singleOut2Darts.put(48, new String[] { "Single Out - ", "D20 - 8" });
		singleOut2Darts.put(47, new String[] { "Single Out - ", "D20 - 7" });
		singleOut2Darts.put(46, new String[] { "Single Out - ", "D20 - 6" });
		singleOut2Darts.put(45, new String[] { "Single Out - ", "D20 - 5" });
		singleOut2Darts.put(44, new String[] { "Single Out - ", "D20 - 4" });
		singleOut2Darts.put(43, new String[] { "Single Out - ", "D20 - 3" });
		singleOut2Darts.put(42, new String[] { "Single Out - ", "D20 - 2" });
		singleOut2Darts.put(41, new String[] { "Single Out - ", "D20 - 1" });

		// For the block from 40 to 21, the lead is 20 and the second throw is key − 20. Below 21,
		// one throw of the score itself is listed.
		singleOut2Darts.put(40, new String[] { "Single Out - ", "20 - 20" });
		singleOut2Darts.put(39, new String[] { "Single Out - ", "20 - 19" });
		singleOut2Darts.put(38, new String[] { "Single Out - ", "20 - 18" });
		singleOut2Darts.put(37, new String[] { "Single Out - ", "20 - 17" });
		singleOut2Darts.put(36, new String[] { "Single Out - ", "20 - 16" });
		singleOut2Darts.put(35, new String[] { "Single Out - ", "20 - 15" });
		singleOut2Darts.put(34, new String[] { "Single Out - ", "20 - 14" });
		singleOut2Darts.put(33, new String[] { "Single Out - ", "20 - 13" });
		singleOut2Darts.put(32, new String[] { "Single Out - ", "20 - 12" });
		singleOut2Darts.put(31, new String[] { "Single Out - ", "20 - 11" });
		singleOut2Darts.put(30, new String[] { "Single Out - ", "20 - 10" });
		singleOut2Darts.put(29, new String[] { "Single Out - ", "20 - 9" });
		singleOut2Darts.put(28, new String[] { "Single Out - ", "20 - 8" });
		singleOut2Darts.put(27, new String[] { "Single Out - ", "20 - 7" });
		singleOut2Darts.put(26, new String[] { "Single Out - ", "20 - 6" });
		singleOut2Darts.put(25, new String[] { "Single Out - ", "20 - 5" });
		singleOut2Darts.put(24, new String[] { "Single Out - ", "20 - 4" });
		singleOut2Darts.put(23, new String[] { "Single Out - ", "20 - 3" });
		singleOut2Darts.put(22, new String[] { "Single Out - ", "20 - 2" });
		singleOut2Darts.put(21, new String[] { "Single Out - ", "20 - 1" });

		singleOut2Darts.put(20, new String[] { "Single Out - ", "20" });
		singleOut2Darts.put(19, new String[] { "Single Out - ", "19" });
		singleOut2Darts.put(18, new String[] { "Single Out - ", "18" });
		singleOut2Darts.put(17, new String[] { "Single Out - ", "17" });
		singleOut2Darts.put(16, new String[] { "Single Out - ", "16" });
		singleOut2Darts.put(15, new String[] { "Single Out - ", "15" });
		singleOut2Darts.put(14, new String[] { "Single Out - ", "14" });
		singleOut2Darts.put(13, new String[] { "Single Out - ", "13" });
		singleOut2Darts.put(12, new String[] { "Single Out - ", "12" });
		singleOut2Darts.put(11, new String[] { "Single Out - ", "11" });
		singleOut2Darts.put(10, new String[] { "Single Out - ", "10" });
		singleOut2Darts.put(9, new String[] { "Single Out - ", "9" });
		singleOut2Darts.put(8, new String[] { "Single Out - ", "8" });
		singleOut2Darts.put(7, new String[] { "Single Out - ", "7" });
		singleOut2Darts.put(6, new String[] { "Single Out - ", "6" });
		singleOut2Darts.put(5, new String[] { "Single Out - ", "5" });
		singleOut2Darts.put(4, new String[] { "Single Out - ", "4" });
		singleOut2Darts.put(3, new String[] { "Single Out - ", "3" });
		singleOut2Darts.put(2, new String[] { "Single Out - ", "2" });
		singleOut2Darts.put(1, new String[] { "Single Out - ", "1" });

		SingleOut2DartMap = Collections.unmodifiableMap(singleOut2Darts);

		// One throw only, so the keys are the scores a single segment can hold, and each value
		// names that segment.
		Map<Integer, String[]> singleOut1Darts = new HashMap<>();
		singleOut1Darts.put(60, new String[] { "Single Out - ", "T20" });
		singleOut1Darts.put(57, new String[] { "Single Out - ", "T19" });
		singleOut1Darts.put(54, new String[] { "Single Out - ", "T18" });
		singleOut1Darts.put(51, new String[] { "Single Out - ", "T17" });

		// 50 is D25. Where a score can be made more than one way, only one form is stored; for
		// example, 30 appears below as D15, not T10.
		singleOut1Darts.put(50, new String[] { "Single Out - ", "D25" });
		singleOut1Darts.put(48, new String[] { "Single Out - ", "T16" });
		singleOut1Darts.put(45, new String[] { "Single Out - ", "T15" });
		singleOut1Darts.put(42, new String[] { "Single Out - ", "T14" });
		singleOut1Darts.put(40, new String[] { "Single Out - ", "D20" });
		singleOut1Darts.put(39, new String[] { "Single Out - ", "T13" });
		singleOut1Darts.put(38, new String[] { "Single Out - ", "D19" });
		singleOut1Darts.put(36, new String[] { "Single Out - ", "D18" });
		singleOut1Darts.put(34, new String[] { "Single Out - ", "D17" });
		singleOut1Darts.put(33, new String[] { "Single Out - ", "T11" });
		singleOut1Darts.put(32, new String[] { "Single Out - ", "D16" });
		singleOut1Darts.put(30, new String[] { "Single Out - ", "D15" });
		singleOut1Darts.put(28, new String[] { "Single Out - ", "D14" });
		singleOut1Darts.put(27, new String[] { "Single Out - ", "T9" });
		singleOut1Darts.put(26, new String[] { "Single Out - ", "D13" });
		// 25 is stored as the plain "25", while its doubled form is the 50 entry above.
		singleOut1Darts.put(25, new String[] { "Single Out - ", "25" });
		singleOut1Darts.put(24, new String[] { "Single Out - ", "D12" });
		singleOut1Darts.put(22, new String[] { "Single Out - ", "D11" });
		singleOut1Darts.put(21, new String[] { "Single Out - ", "T7" });
		singleOut1Darts.put(20, new String[] { "Single Out - ", "20" });
		singleOut1Darts.put(19, new String[] { "Single Out - ", "19" });
		singleOut1Darts.put(18, new String[] { "Single Out - ", "18" });
		singleOut1Darts.put(17, new String[] { "Single Out - ", "17" });
		singleOut1Darts.put(16, new String[] { "Single Out - ", "16" });
		singleOut1Darts.put(15, new String[] { "Single Out - ", "15" });
		singleOut1Darts.put(14, new String[] { "Single Out - ", "14" });
		singleOut1Darts.put(13, new String[] { "Single Out - ", "13" });
		singleOut1Darts.put(12, new String[] { "Single Out - ", "12" });
		singleOut1Darts.put(11, new String[] { "Single Out - ", "11" });
		singleOut1Darts.put(10, new String[] { "Single Out - ", "10" });
		singleOut1Darts.put(9, new String[] { "Single Out - ", "9" });
		singleOut1Darts.put(8, new String[] { "Single Out - ", "8" });
		singleOut1Darts.put(7, new String[] { "Single Out - ", "7" });
		singleOut1Darts.put(6, new String[] { "Single Out - ", "6" });
		singleOut1Darts.put(5, new String[] { "Single Out - ", "5" });
		singleOut1Darts.put(4, new String[] { "Single Out - ", "4" });
		singleOut1Darts.put(3, new String[] { "Single Out - ", "3" });
		singleOut1Darts.put(2, new String[] { "Single Out - ", "2" });
		singleOut1Darts.put(1, new String[] { "Single Out - ", "1" });

		SingleOut1DartMap = Collections.unmodifiableMap(singleOut1Darts);

		// Three-dart divide suggestions. Every value lists exactly three throws, including small
		// keys such as 5.
		Map<Integer, String[]> divide3Darts = new HashMap<>();
		divide3Darts.put(180, new String[] { "To Finish - ", "T20 - T20 - T20" });
		divide3Darts.put(170, new String[] { "To Finish - ", "T20 - T20 - D25" });
		divide3Darts.put(165, new String[] { "To Finish - ", "T20 - T20 - T15" });
		divide3Darts.put(160, new String[] { "To Finish - ", "T20 - T20 - D20" });
		divide3Darts.put(155, new String[] { "To Finish - ", "T20 - T15 - D25" });
		divide3Darts.put(150, new String[] { "To Finish - ", "T20 - T20 - T10" });
		divide3Darts.put(145, new String[] { "To Finish - ", "T20 - T15 - D20" });
		divide3Darts.put(140, new String[] { "To Finish - ", "T20 - T20 - 20" });
		divide3Darts.put(135, new String[] { "To Finish - ", "T20 - T19 - 18" });
		divide3Darts.put(130, new String[] { "To Finish - ", "T20 - T20 - 10" });
		divide3Darts.put(125, new String[] { "To Finish - ", "T20 - T20 - 5" });
		// 120 is split as T20 - T18 - 6, which is 60 + 54 + 6.
		divide3Darts.put(120, new String[] { "To Finish - ", "T20 - T18 - 6" });
		divide3Darts.put(115, new String[] { "To Finish - ", "T20 - T15 - 10" });
		divide3Darts.put(110, new String[] { "To Finish - ", "T20 - T10 - 20" });
		divide3Darts.put(105, new String[] { "To Finish - ", "T20 - T10 - 15" });
		divide3Darts.put(100, new String[] { "To Finish - ", "T20 - 20 - 20" });
		divide3Darts.put(95, new String[] { "To Finish - ", "T20 - 18 - 17" });
		divide3Darts.put(90, new String[] { "To Finish - ", "T20 - 20 - 10" });
		divide3Darts.put(85, new String[] { "To Finish - ", "T20 - 15 - 10" });
		divide3Darts.put(80, new String[] { "To Finish - ", "T20 - 15 - 5" });
		divide3Darts.put(75, new String[] { "To Finish - ", "T15 - 20 - 10" });
		divide3Darts.put(70, new String[] { "To Finish - ", "T15 - 15 - 10" });
		divide3Darts.put(65, new String[] { "To Finish - ", "T15 - 15 - 5" });
		divide3Darts.put(60, new String[] { "To Finish - ", "20 - 20 - 20" });
		divide3Darts.put(55, new String[] { "To Finish - ", "20 - 18 - 17" });
		divide3Darts.put(50, new String[] { "To Finish - ", "20 - 20 - 10" });
		divide3Darts.put(45, new String[] { "To Finish - ", "20 - 15 - 10" });
		divide3Darts.put(40, new String[] { "To Finish - ", "20 - 15 - 5" });
		divide3Darts.put(35, new String[] { "To Finish - ", "15 - 15 - 5" });
		divide3Darts.put(30, new String[] { "To Finish - ", "15 - 10 - 5" });
		divide3Darts.put(25, new String[] { "To Finish - ", "10 - 10 - 5" });
		divide3Darts.put(20, new String[] { "To Finish - ", "10 - 5 - 5" });
		divide3Darts.put(15, new String[] { "To Finish - ", "5 - 5 - 5" });
		// The lowest entries split small totals across three throws: 10 = 5 + 3 + 2 and 5 = 2 + 2
		// + 1.
		divide3Darts.put(10, new String[] { "To Finish - ", "5 - 3 - 2" });
		divide3Darts.put(5, new String[] { "To Finish - ", "2 - 2 - 1" });

		Divide3DartMap = Collections.unmodifiableMap(divide3Darts);

		// Two-dart divide suggestions. Every value lists exactly two throws.
		Map<Integer, String[]> divide2Darts = new HashMap<>();
		divide2Darts.put(120, new String[] { "To Finish - ", "T20 - T20" });
		divide2Darts.put(117, new String[] { "To Finish - ", "T19 - T20" });
		divide2Darts.put(114, new String[] { "To Finish - ", "T18 - T20" });
		divide2Darts.put(111, new String[] { "To Finish - ", "T17 - T20" });

		divide2Darts.put(110, new String[] { "To Finish - ", "T20 - D25" });
		divide2Darts.put(108, new String[] { "To Finish - ", "T16 - T20" });
		divide2Darts.put(107, new String[] { "To Finish - ", "T19 - D25" });
		divide2Darts.put(105, new String[] { "To Finish - ", "T20 - T15" });
		divide2Darts.put(104, new String[] { "To Finish - ", "T18 - D25" });
		divide2Darts.put(102, new String[] { "To Finish - ", "T14 - T20" });
		divide2Darts.put(101, new String[] { "To Finish - ", "T17 - D25" });

		divide2Darts.put(100, new String[] { "To Finish - ", "T20 - D20" });
		divide2Darts.put(99, new String[] { "To Finish - ", "T13 - T20" });
		// 98 = T16 (48) + D25 (50). A double may also come first here, for example 94 → D17 - T20
		// (34 + 60).
		divide2Darts.put(98, new String[] { "To Finish - ", "T16 - D25" });
		divide2Darts.put(97, new String[] { "To Finish - ", "T19 - D20" });
		divide2Darts.put(96, new String[] { "To Finish - ", "T12 - T20" });
		divide2Darts.put(95, new String[] { "To Finish - ", "T15 - D25" });
		divide2Darts.put(94, new String[] { "To Finish - ", "D17 - T20" });
		divide2Darts.put(93, new String[] { "To Finish - ", "T11 - T20" });
		divide2Darts.put(92, new String[] { "To Finish - ", "D16 - T20" });
		divide2Darts.put(91, new String[] { "To Finish - ", "T17 - D20" });
		divide2Darts.put(90, new String[] { "To Finish - ", "T20 - T10" });
		divide2Darts.put(89, new String[] { "To Finish - ", "T13 - D25" });
		divide2Darts.put(88, new String[] { "To Finish - ", "T16 - D20" });
		divide2Darts.put(87, new String[] { "To Finish - ", "T19 - T10" });
		divide2Darts.put(86, new String[] { "To Finish - ", "D18 - D25" });
		divide2Darts.put(85, new String[] { "To Finish - ", "T15 - D20" });
		divide2Darts.put(84, new String[] { "To Finish - ", "T18 - T10" });
		divide2Darts.put(83, new String[] { "To Finish - ", "D19 - T15" });
		divide2Darts.put(82, new String[] { "To Finish - ", "D11 - T20" });
		divide2Darts.put(81, new String[] { "To Finish - ", "T17 - T10" });

		divide2Darts.put(80, new String[] { "To Finish - ", "T20 - 20" });
		divide2Darts.put(79, new String[] { "To Finish - ", "T20 - 19" });
		divide2Darts.put(78, new String[] { "To Finish - ", "T20 - 18" });
		divide2Darts.put(77, new String[] { "To Finish - ", "T19 - 20" });
		divide2Darts.put(76, new String[] { "To Finish - ", "T20 - 16" });
		divide2Darts.put(75, new String[] { "To Finish - ", "T19 - 18" });
		divide2Darts.put(74, new String[] { "To Finish - ", "T18 - 20" });
		divide2Darts.put(73, new String[] { "To Finish - ", "T20 - 13" });
		divide2Darts.put(72, new String[] { "To Finish - ", "T20 - 12" });
		divide2Darts.put(71, new String[] { "To Finish - ", "T17 - 20" });
		divide2Darts.put(70, new String[] { "To Finish - ", "T20 - 10" });
		divide2Darts.put(69, new String[] { "To Finish - ", "T20 - 9" });
		divide2Darts.put(68, new String[] { "To Finish - ", "T20 - 8" });
		divide2Darts.put(67, new String[] { "To Finish - ", "T19 - 10" });
		divide2Darts.put(66, new String[] { "To Finish - ", "T20 - 6" });
		divide2Darts.put(65, new String[] { "To Finish - ", "T20 - 5" });
		divide2Darts.put(64, new String[] { "To Finish - ", "T18 - 10" });
		divide2Darts.put(63, new String[] { "To Finish - ", "T20 - 3" });
		divide2Darts.put(62, new String[] { "To Finish - ", "T20 - 2" });
		divide2Darts.put(61, new String[] { "To Finish - ", "T17 - 10" });
		// 60 is T18 - 6 here (54 + 6), while the one-dart divide table gives T20.
		divide2Darts.put(60, new String[] { "To Finish - ", "T18 - 6" });
		// From 59 to 51, the first throw is T15 (45) and the second is key − 45, so 59 → T15 - 14.
		divide2Darts.put(59, new String[] { "To Finish - ", "T15 - 14" });
		divide2Darts.put(58, new String[] { "To Finish - ", "T15 - 13" });
		divide2Darts.put(57, new String[] { "To Finish - ", "T15 - 12" });
		divide2Darts.put(56, new String[] { "To Finish - ", "T15 - 11" });
		divide2Darts.put(55, new String[] { "To Finish - ", "T15 - 10" });
		divide2Darts.put(54, new String[] { "To Finish - ", "T15 - 9" });
		divide2Darts.put(53, new String[] { "To Finish - ", "T15 - 8" });
		divide2Darts.put(52, new String[] { "To Finish - ", "T15 - 7" });
		divide2Darts.put(51, new String[] { "To Finish - ", "T15 - 6" });
		// From 50 to 41, the first throw is T10 (30) and the second is key − 30, so 41 → T10 - 11.
		divide2Darts.put(50, new String[] { "To Finish - ", "T10 - 20" });
		divide2Darts.put(49, new String[] { "To Finish - ", "T10 - 19" });
		divide2Darts.put(48, new String[] { "To Finish - ", "T10 - 18" });
		divide2Darts.put(47, new String[] { "To Finish - ", "T10 - 17" });
		divide2Darts.put(46, new String[] { "To Finish - ", "T10 - 16" });
		divide2Darts.put(45, new String[] { "To Finish - ", "T10 - 15" });
		divide2Darts.put(44, new String[] { "To Finish - ", "T10 - 14" });
		divide2Darts.put(43, new String[] { "To Finish - ", "T10 - 13" });
		divide2Darts.put(42, new String[] { "To Finish - ", "T10 - 12" });
		divide2Darts.put(41, new String[] { "To Finish - ", "T10 - 11" });

		divide2Darts.put(40, new String[] { "To Finish - ", "20 - 20" });
		divide2Darts.put(39, new String[] { "To Finish - ", "20 - 19" });
		divide2Darts.put(38, new String[] { "To Finish - ", "20 - 18" });
		divide2Darts.put(37, new String[] { "To Finish - ", "20 - 17" });
		divide2Darts.put(36, new String[] { "To Finish - ", "20 - 16" });
		// 35 is 18 - 17, while its neighbours from 40 to 31 use 20 plus key − 20.
		divide2Darts.put(35, new String[] { "To Finish - ", "18 - 17" });
		divide2Darts.put(34, new String[] { "To Finish - ", "20 - 14" });
		divide2Darts.put(33, new String[] { "To Finish - ", "20 - 13" });
		divide2Darts.put(32, new String[] { "To Finish - ", "20 - 12" });
		divide2Darts.put(31, new String[] { "To Finish - ", "20 - 11" });
		divide2Darts.put(30, new String[] { "To Finish - ", "20 - 10" });
		// From 30 to 21, the first throw is key − 10 and the second is 10, so 29 → 19 - 10.
		divide2Darts.put(29, new String[] { "To Finish - ", "19 - 10" });
		divide2Darts.put(28, new String[] { "To Finish - ", "18 - 10" });
		divide2Darts.put(27, new String[] { "To Finish - ", "17 - 10" });
		divide2Darts.put(26, new String[] { "To Finish - ", "16 - 10" });
		divide2Darts.put(25, new String[] { "To Finish - ", "15 - 10" });
		divide2Darts.put(24, new String[] { "To Finish - ", "14 - 10" });
		divide2Darts.put(23, new String[] { "To Finish - ", "13 - 10" });
		divide2Darts.put(22, new String[] { "To Finish - ", "12 - 10" });
		divide2Darts.put(21, new String[] { "To Finish - ", "11 - 10" });

		// From 20 to 6, the first throw is key − 5 and the second is 5, so 9 → 4 - 5 and 6 → 1 -
		// 5.
		divide2Darts.put(20, new String[] { "To Finish - ", "15 - 5" });
		divide2Darts.put(19, new String[] { "To Finish - ", "14 - 5" });
		divide2Darts.put(18, new String[] { "To Finish - ", "13 - 5" });
		divide2Darts.put(17, new String[] { "To Finish - ", "12 - 5" });
		divide2Darts.put(16, new String[] { "To Finish - ", "11 - 5" });
		divide2Darts.put(15, new String[] { "To Finish - ", "10 - 5" });
		divide2Darts.put(14, new String[] { "To Finish - ", "9 - 5" });
		divide2Darts.put(13, new String[] { "To Finish - ", "8 - 5" });
		divide2Darts.put(12, new String[] { "To Finish - ", "7 - 5" });
		divide2Darts.put(11, new String[] { "To Finish - ", "6 - 5" });
		divide2Darts.put(10, new String[] { "To Finish - ", "5 - 5" });
		divide2Darts.put(9, new String[] { "To Finish - ", "4 - 5" });
		divide2Darts.put(8, new String[] { "To Finish - ", "3 - 5" });
		divide2Darts.put(7, new String[] { "To Finish - ", "2 - 5" });
		divide2Darts.put(6, new String[] { "To Finish - ", "1 - 5" });
		// Below 6, both throws shrink: 5 = 3 + 2, 4 = 2 + 2, 3 = 2 + 1 and 2 = 1 + 1. The score 1
		// has no key.
		divide2Darts.put(5, new String[] { "To Finish - ", "3 - 2" });
		divide2Darts.put(4, new String[] { "To Finish - ", "2 - 2" });
		divide2Darts.put(3, new String[] { "To Finish - ", "2 - 1" });
		divide2Darts.put(2, new String[] { "To Finish - ", "1 - 1" });

		Divide2DartMap = Collections.unmodifiableMap(divide2Darts);

		// One-dart divide suggestions. Each value is one segment worth exactly its key.
		Map<Integer, String[]> divide1Darts = new HashMap<>();
		divide1Darts.put(60, new String[] { "To Finish - ", "T20" });
		divide1Darts.put(57, new String[] { "To Finish - ", "T19" });
		divide1Darts.put(54, new String[] { "To Finish - ", "T18" });
		divide1Darts.put(51, new String[] { "To Finish - ", "T17" });

		divide1Darts.put(50, new String[] { "To Finish - ", "D25" });
		divide1Darts.put(48, new String[] { "To Finish - ", "T16" });
		divide1Darts.put(45, new String[] { "To Finish - ", "T15" });
		divide1Darts.put(42, new String[] { "To Finish - ", "T14" });
		divide1Darts.put(40, new String[] { "To Finish - ", "D20" });
		divide1Darts.put(39, new String[] { "To Finish - ", "T13" });
		divide1Darts.put(38, new String[] { "To Finish - ", "D19" });
		divide1Darts.put(36, new String[] { "To Finish - ", "D18" });
		divide1Darts.put(34, new String[] { "To Finish - ", "D17" });
		divide1Darts.put(33, new String[] { "To Finish - ", "T11" });
		divide1Darts.put(32, new String[] { "To Finish - ", "D16" });
		divide1Darts.put(30, new String[] { "To Finish - ", "T10" });
		divide1Darts.put(28, new String[] { "To Finish - ", "D14" });
		divide1Darts.put(27, new String[] { "To Finish - ", "T9" });
		divide1Darts.put(26, new String[] { "To Finish - ", "D13" });
		divide1Darts.put(25, new String[] { "To Finish - ", "25" });
		divide1Darts.put(24, new String[] { "To Finish - ", "D12" });
		divide1Darts.put(22, new String[] { "To Finish - ", "D11" });
		divide1Darts.put(21, new String[] { "To Finish - ", "T7" });
		divide1Darts.put(20, new String[] { "To Finish - ", "20" });
		divide1Darts.put(19, new String[] { "To Finish - ", "19" });
		divide1Darts.put(18, new String[] { "To Finish - ", "18" });
		divide1Darts.put(17, new String[] { "To Finish - ", "17" });
		divide1Darts.put(16, new String[] { "To Finish - ", "16" });
		divide1Darts.put(15, new String[] { "To Finish - ", "15" });
		divide1Darts.put(14, new String[] { "To Finish - ", "14" });
		divide1Darts.put(13, new String[] { "To Finish - ", "13" });
		divide1Darts.put(12, new String[] { "To Finish - ", "12" });
		divide1Darts.put(11, new String[] { "To Finish - ", "11" });
		divide1Darts.put(10, new String[] { "To Finish - ", "10" });
		divide1Darts.put(9, new String[] { "To Finish - ", "9" });
		divide1Darts.put(8, new String[] { "To Finish - ", "8" });
		divide1Darts.put(7, new String[] { "To Finish - ", "7" });
		divide1Darts.put(6, new String[] { "To Finish - ", "6" });
		divide1Darts.put(5, new String[] { "To Finish - ", "5" });
		divide1Darts.put(4, new String[] { "To Finish - ", "4" });
		divide1Darts.put(3, new String[] { "To Finish - ", "3" });
		divide1Darts.put(2, new String[] { "To Finish - ", "2" });
		divide1Darts.put(1, new String[] { "To Finish - ", "1" });

		Divide1DartMap = Collections.unmodifiableMap(divide1Darts);
	}

	/**
	 * Boxes the int score to Integer for the HashMap lookup and returns the stored array, or null
	 * on a miss. For example, 170 → {"Double Out - ", "T20 - T20 - D25"}, while 169, 1 and 0 give
	 * null.
	 */
	public static String[] getDoubleOutSuggestion3Darts(int value) {
		return DoubleOut3DartMap.get(value);
	}

	/**
	 * Two-step lookup, finish first and setup second. 100 → {"Double Out - ", "T20 - D20"} comes
	 * from the finish table, 170 → {"To 50 - ", "T20 - T20"} from the setup table, and 169 gives
	 * null from both.
	 */
	public static String[] getDoubleOutSuggestion2Darts(int value) {
		String[] values = DoubleOut2DartMap.get(value);
		// Neither table stores a null value, so null here means only that the key is absent. That
		// absence is what routes the lookup to the setup table.
		if (values == null) {
			values = DoubleOut2DartMapToPlace.get(value);
		}
		return values;
	}

	/**
	 * The same two-step lookup for one dart. 40 → {"Double Out - ", "D20"} comes from
	 * DoubleOut1DartMap, and 99 → {"To 42 - ", "T19"} from the fallback. The score 1 is in neither
	 * table and returns null.
	 */
	public static String[] getDoubleOutSuggestion1Darts(int value) {
		String[] values = DoubleOut1DartMap.get(value);
		if (values == null) {
			values = DoubleOut1DartMapToPlace.get(value);
		}
		return values;
	}

	/**
	 * Single lookup with no fallback. 180 → "T20 - T20 - T20", while 179 returns null.
	 */
	public static String[] getSingleOutSuggestion3Darts(int value) {
		return SingleOut3DartMap.get(value);
	}

	/**
	 * Single lookup with no fallback. 111 → "T20 - T17", while 109 returns null because it has no
	 * key.
	 */
	public static String[] getSingleOutSuggestion2Darts(int value) {
		return SingleOut2DartMap.get(value);
	}

	/**
	 * Returns the one segment worth the score. 21 → "T7", while 59 returns null.
	 */
	public static String[] getSingleOutSuggestion1Darts(int value) {
		return SingleOut1DartMap.get(value);
	}

	/**
	 * Only multiples of 5 up to 180, except 175, hit the table. 45 → "20 - 15 - 10", while 46
	 * returns null.
	 */
	public static String[] getDivideSuggestion3Darts(int value) {
		return Divide3DartMap.get(value);
	}

	/**
	 * Any score from 2 to 100 finds an entry. 1, 0 and negative scores return null.
	 */
	public static String[] getDivideSuggestion2Darts(int value) {
		return Divide2DartMap.get(value);
	}

	/**
	 * Has the same keys as getSingleOutSuggestion1Darts. 30 → "T10" here.
	 */
	public static String[] getDivideSuggestion1Darts(int value) {
		return Divide1DartMap.get(value);
	}

	/**
	 * Returns one of four fixed strings for arguments 1 to 4, and null for every other int,
	 * including 0 and 5.
	 */
	public static String getDividableValue(int leftToDivide) {
		// In each string, every listed number plus the argument is a multiple of 5. For an
		// argument of 1: 14 + 1 = 15, 9 + 1 = 10, 19 + 1 = 20 and 4 + 1 = 5. For an argument of 3:
		// 17 + 3 = 20, 2 + 3 = 5, 12 + 3 = 15 and 7 + 3 = 10.
		return leftToDivide == 1 ? "14 / 9 / 19 / 4"
				: leftToDivide == 2 ? "18 / 13 / 8 / 3"
						: leftToDivide == 3 ? "17 / 2 / 12 / 7"
								: leftToDivide == 4 ? "16 / 11 / 6 / 1" : null;
	}
}
