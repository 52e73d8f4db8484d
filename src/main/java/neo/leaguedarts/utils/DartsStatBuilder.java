/*
 * Builds league standings and per-player and per-team darts statistics from rows read through a
 * LeagueDatabaseAdapter that the constructor opens and close() releases. Standings add up each
 * team's match wins and games played, sort teams by win percentage rounded to three places, and
 * label shared ranks with a "T" prefix. The player and team queries pass every game header row to
 * createPlayerDetails. That method parses the stored shot strings and fills a Player object per
 * player, split by game type. The public methods then turn those Player accumulators into lists of
 * strings for display, walking the game ids 1 to 23 that the GAME_* constants define.
 */
package neo.leaguedarts.utils;

import android.content.Context;
import android.database.Cursor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import neo.leaguedarts.data.StandingDisplayData;

/**
 * The GAME_* ids run without gaps from 1 to 23 and serve both as keys in the returned maps and as
 * selectors inside Player. The AVG_* ids pick a running-total slot, and the SCR_* ids pick a
 * section of the scoring page. Every query method reads through the adapter the constructor
 * opened, so calls belong between construction and close().
 */
public class DartsStatBuilder {

	// game types
	public static final Integer GAME_DOUBLE_1001 = 1;
	public static final Integer GAME_DOUBLE_901 = 2;
	public static final Integer GAME_DOUBLE_801 = 3;
	public static final Integer GAME_DOUBLE_701 = 4;
	public static final Integer GAME_DOUBLE_601 = 5;
	public static final Integer GAME_DOUBLE_501 = 6;
	public static final Integer GAME_DOUBLE_401 = 7;
	public static final Integer GAME_DOUBLE_301 = 8;
	public static final Integer GAME_DOUBLE_201 = 9;
	public static final Integer GAME_DOUBLE_101 = 10;
	public static final Integer GAME_SINGLE_1001 = 11;
	public static final Integer GAME_SINGLE_901 = 12;
	public static final Integer GAME_SINGLE_801 = 13;
	public static final Integer GAME_SINGLE_701 = 14;
	public static final Integer GAME_SINGLE_601 = 15;
	public static final Integer GAME_SINGLE_501 = 16;
	public static final Integer GAME_SINGLE_401 = 17;
	public static final Integer GAME_SINGLE_301 = 18;
	public static final Integer GAME_SINGLE_201 = 19;
	public static final Integer GAME_SINGLE_101 = 20;
	/**
	 * The divide game has a single id: createPlayerDetails assigns it whatever total the stored
	 * game carries.
	 */
	public static final Integer GAME_DIV_101 = 21;
	/**
	 * Baseball and cricket are left out of every finish and no-finish figure in this class, and
	 * their running lists hold only five slots.
	 */
	public static final Integer GAME_BASEBALL = 22;
	public static final Integer GAME_CRICKET = 23;

	// detail categories
	public static final Integer AVG_PTS = 1;
	/**
	 * The AVG_* ids double as list positions: a Player stores the value for id n at index n - 1.
	 * Ids 1 to 5 apply to every game type, while 6 to 9 exist only in the nine-slot lists of the
	 * countdown and divide games.
	 */
	public static final Integer AVG_TURNS = 2;
	public static final Integer AVG_GAMES = 3;
	public static final Integer AVG_HS = 4;
	public static final Integer AVG_HG = 5;
	public static final Integer AVG_PTS_NOF = 6;
	public static final Integer AVG_TURNS_NOF = 7;
	public static final Integer AVG_HF = 8;
	public static final Integer AVG_FINISH = 9;

	// score categories
	public static final Integer SCR_SHOTS = 1;
	/**
	 * SCR_SHOTS and SCR_GAMES choose the shot-range counts or the game-total-range counts for a
	 * game in getTeamScoringDetails. SCR_SCORE_PER is 3, the same literal that method tests for
	 * the baseball per-number section.
	 */
	public static final Integer SCR_GAMES = 2;
	// values below are only for baseball
	public static final Integer SCR_SCORE_PER = 3;

	// standings return object type
	public static final Integer STANDINGS_DETAILS = 1;

	/**
	 * Opened in the constructor and closed only by close(); every cursor in this class comes from
	 * it.
	 */
	private LeagueDatabaseAdapter dbHelper;

	/**
	 * Opens the database right away, so each instance should be paired with a later close() call
	 * once its queries are done.
	 */
	public DartsStatBuilder(Context context) {
		dbHelper = new LeagueDatabaseAdapter(context);
		dbHelper.open();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Reads every match row and totals games played and won per team name. It then sorts by
	 * rounded win percentage, highest first, and returns one display row per team with position
	 * label, played, wins and losses. A team appears only if some match row names it, and with no
	 * rows the result is an empty list.
	 */
	public ArrayList<StandingDisplayData> getLeagueStandings() {
		// total up games played and won per team
		HashMap<String, TeamStats> stats = new HashMap<String, TeamStats>();
		// moveToFirst on an empty cursor leaves it past the last row, so the loop body never runs
		// and no teams are produced.
		Cursor allStandings = dbHelper.retrieveAllStandings();
		allStandings.moveToFirst();
		// Each row is one match between two named teams, carrying the number of games each side
		// won in it.
		while (!allStandings.isAfterLast()) {
			String homeTeamName = allStandings.getString(allStandings
					.getColumnIndexOrThrow("home_team_name"));
			String awayTeamName = allStandings.getString(allStandings
					.getColumnIndexOrThrow("away_team_name"));
			Integer homeWins = allStandings.getInt(allStandings
					.getColumnIndexOrThrow("home_wins"));
			Integer awayWins = allStandings.getInt(allStandings
					.getColumnIndexOrThrow("away_wins"));

			// A team can be home in one row and away in another; the map merges both roles into
			// one TeamStats keyed by the exact name string.
			TeamStats homeStats = stats.get(homeTeamName);
			TeamStats awayStats = stats.get(awayTeamName);
			if (homeStats == null) {
				homeStats = new TeamStats(homeTeamName);
				stats.put(homeTeamName, homeStats);
			}
			if (awayStats == null) {
				awayStats = new TeamStats(awayTeamName);
				stats.put(awayTeamName, awayStats);
			}
			// Both sides get the combined games of the match as played, and each side gets only
			// its own wins. Example: home 3 and away 2 add 5 played to each team, 3 wins to home
			// and 2 to away, so the losses shown later are 2 and 3.
			homeStats.addPlayed(homeWins + awayWins);
			homeStats.addWon(homeWins);
			awayStats.addPlayed(homeWins + awayWins);
			awayStats.addWon(awayWins);

			allStandings.moveToNext();
		}
		allStandings.close();

		// HashMap iteration order is unspecified, so teams with equal rounded percentages keep
		// whatever order this produces. Collections.sort is stable and leaves such teams in that
		// order.
		ArrayList<TeamStats> standings = new ArrayList<TeamStats>();
		Iterator<String> teamsList = stats.keySet().iterator();
		while (teamsList.hasNext()) {
			String aTeam = teamsList.next().toString();
			standings.add(stats.get(aTeam));
		}
		// use comparator to sort by win percentage
		Collections.sort(standings, new Comparator<TeamStats>() {
			// Orders teams by win percentage, descending: the team with the higher rounded value
			// returns -1 and sorts first. Each percentage is rounded half up to three decimals
			// before the comparison, so 1/3 and 333/1000 both become 0.333 and count as equal.
			@Override
			public int compare(TeamStats o1, TeamStats o2) {

				// round like a good little human
				double o1Value = (double) o1.getWins() / (double) o1.getPlayed();
				// With no games played, the division above is 0/0 and yields NaN, which new
				// BigDecimal rejects with a NumberFormatException. This check replaces it with 0
				// before the conversion, so a winless team with no games sorts as 0.000.
				if (o1.getPlayed() == 0) {
					o1Value = 0;
				}
				BigDecimal o1WinPct = new BigDecimal(o1Value);
				// new BigDecimal(double) keeps the exact binary value of the ratio, so this
				// rounding to scale 3 is what makes nearly equal ratios compare as equal.
				o1WinPct = o1WinPct.setScale(3, BigDecimal.ROUND_HALF_UP);
				double o2Value = (double) o2.getWins() / (double) o2.getPlayed();
				if (o2.getPlayed() == 0) {
					o2Value = 0;
				}
				BigDecimal o2WinPct = new BigDecimal(o2Value);
				o2WinPct = o2WinPct.setScale(3, BigDecimal.ROUND_HALF_UP);

				// Two values rounded to the same three decimals convert back to the same double,
				// which is how tied teams reach the return of 0.
				if (o1WinPct.doubleValue() > o2WinPct.doubleValue()) {
					return -1;
				} else if (o1WinPct.doubleValue() == o2WinPct.doubleValue()) {
					return 0;
				} else {
					return 1;
				}
			}
		});

		// positionCounter holds the rank printed for the current team. It changes only when a team
		// differs from the one before it, so tied teams share a rank and the next team jumps to
		// its own 1-based place in the list.
		ArrayList<StandingDisplayData> listItems = new ArrayList<StandingDisplayData>();
		int positionCounter = 1;
		int index = 0;
		for (TeamStats aStats : standings) {
			// check if tied
			boolean tied = false;
			// Compares with the previous team, using the same rounding as the sort. If equal, this
			// team continues a tie and keeps the previous rank; otherwise its rank becomes index +
			// 1.
			if (index != 0) {
				TeamStats anotherStats = standings.get(index - 1);
				double o1Value = (double) aStats.getWins() / (double) aStats.getPlayed();
				if (aStats.getPlayed() == 0) {
					o1Value = 0;
				}
				BigDecimal o1WinPct = new BigDecimal(o1Value);
				o1WinPct = o1WinPct.setScale(3, BigDecimal.ROUND_HALF_UP);
				double o2Value = (double) anotherStats.getWins() / (double) anotherStats.getPlayed();
				if (anotherStats.getPlayed() == 0) {
					o2Value = 0;
				}
				BigDecimal o2WinPct = new BigDecimal(o2Value);
				o2WinPct = o2WinPct.setScale(3, BigDecimal.ROUND_HALF_UP);

				if (o1WinPct.doubleValue() == o2WinPct.doubleValue()) {
					tied = true;
				} else {
					positionCounter = index + 1;
				}
			}

			// The first team of a tied run is not equal to its predecessor, so it also checks the
			// following team to get the "T" prefix. The last team has no successor and skips this
			// check.
			if (!tied && (index + 1) < standings.size()) {
				TeamStats anotherStats = standings.get(index + 1);
				double o1Value = (double) aStats.getWins() / (double) aStats.getPlayed();
				if (aStats.getPlayed() == 0) {
					o1Value = 0;
				}
				BigDecimal o1WinPct = new BigDecimal(o1Value);
				o1WinPct = o1WinPct.setScale(3, BigDecimal.ROUND_HALF_UP);
				double o2Value = (double) anotherStats.getWins() / (double) anotherStats.getPlayed();
				if (anotherStats.getPlayed() == 0) {
					o2Value = 0;
				}
				BigDecimal o2WinPct = new BigDecimal(o2Value);
				o2WinPct = o2WinPct.setScale(3, BigDecimal.ROUND_HALF_UP);

				if (o1WinPct.doubleValue() == o2WinPct.doubleValue()) {
					tied = true;
				}
			}
			index++;

			// Trace with rounded percentages .750, .500, .500, .250: the labels come out "1",
			// "T2", "T2", "4". Losses are not stored and are derived as played minus wins.
			StandingDisplayData lineItem = new StandingDisplayData((tied ? "T" : "") + positionCounter,
					aStats.getName(), aStats.getPlayed(), aStats.getWins(), aStats.getPlayed() - aStats.getWins());
			listItems.add(lineItem);
		}

		return listItems;
	}

	// map of game type to the list of game detail rows
	public HashMap<Integer, ArrayList<ArrayList<String>>> getPlayerDetails(String team, String player) {
		// Builds a Player for one team member and returns, for each game id 1 to 23, that player's
		// per-game rows in the layout createPlayerDetails writes, empty for types never played.
		// Returns null when the player has no game rows, because the map gains an entry only once
		// createPlayerDetails runs.
		HashMap<String, Player> allPlayerData = new HashMap<String, Player>();
		calculatePlayerStats(team, player, allPlayerData);

		// send the details
		HashMap<Integer, ArrayList<ArrayList<String>>> result = null;
		if (allPlayerData.size() != 0) {
			result = new HashMap<Integer, ArrayList<ArrayList<String>>>();
			// The player-specific query stores entries only under the requested name, so this
			// lookup finds the one entry the map holds.
			Player playerDetails = allPlayerData.get(player);
			// Each list is the Player's own storage, handed out directly, so callers receive the
			// very lists createPlayerDetails filled.
			for (int gameIndex = 1; gameIndex <= 23; gameIndex++) {
				result.put(gameIndex, playerDetails.getGameDetailArray(gameIndex));
			}
		}
		return result;
	}

	// map of game type to one averages row per player, starting with the name
	public HashMap<Integer, ArrayList<ArrayList<String>>> getTeamAverageDetails(String team) {
		// Collects every game of the team per player. Then, for each game id, it builds one
		// averages row per player in the map, including players with no games of that type, whose
		// figures show as 0. Returns null when the team has no game rows.
		HashMap<String, Player> allPlayerData = new HashMap<String, Player>();
		calculateTeamStats(team, allPlayerData);

		// calculate averages
		HashMap<Integer, ArrayList<ArrayList<String>>> averages = null;
		if (allPlayerData.size() != 0) {
			averages = new HashMap<Integer, ArrayList<ArrayList<String>>>();
			for (int gameIndex = 1; gameIndex <= 23; gameIndex++) {
				ArrayList<ArrayList<String>> gameAverages = new ArrayList<ArrayList<String>>();
				// Player row order comes from HashMap iteration and is unspecified. Each row reads
				// name, points per turn, no-finish points per turn, points per game, high score,
				// high game, high finish, finish count. Some columns are dropped for certain game
				// types.
				Iterator<String> players = allPlayerData.keySet().iterator();
				while (players.hasNext()) {
					String pName = players.next();
					ArrayList<String> playerAverageDetails = new ArrayList<String>();
					Player playerDetails = allPlayerData.get(pName);
					if (playerDetails != null) {
						playerAverageDetails.add(pName);

						// Example: 300 points over 12 turns in 2 games gives 25.00 per turn and
						// 150.00 per game. When a player has no turns of this type, the division
						// is skipped and the field prints as "0" rather than "0.00".
						Integer r_points = playerDetails.getAverageVariable(gameIndex, AVG_PTS);
						Integer r_turns = playerDetails.getAverageVariable(gameIndex, AVG_TURNS);
						BigDecimal avg = new BigDecimal(r_points);
						if (r_turns > 0) {
							avg = avg.divide(new BigDecimal(r_turns), 2, BigDecimal.ROUND_HALF_UP);
						}
						playerAverageDetails.add(avg.toString());

						// These exclusions mirror createPlayerDetails, which writes no-finish
						// figures only for the other game types. Baseball and cricket lists have
						// just five slots, so slots 6 and 7 must not be read for them.
						if (gameIndex != GAME_BASEBALL && gameIndex != GAME_CRICKET && gameIndex != GAME_DOUBLE_101
								&& gameIndex != GAME_SINGLE_101) {
							Integer r_pointsNoFinish = playerDetails.getAverageVariable(gameIndex, AVG_PTS_NOF);
							Integer r_turnsNoFinish = playerDetails.getAverageVariable(gameIndex, AVG_TURNS_NOF);
							BigDecimal avgNoF = new BigDecimal(r_pointsNoFinish);
							if (r_turnsNoFinish > 0) {
								avgNoF = avgNoF.divide(new BigDecimal(r_turnsNoFinish), 2, BigDecimal.ROUND_HALF_UP);
							}
							playerAverageDetails.add(avgNoF.toString());
						}

						// Points per game divides the same point total by the count of detail rows
						// played, not by turns.
						Integer r_games = playerDetails.getAverageVariable(gameIndex, AVG_GAMES);
						BigDecimal avgGame = new BigDecimal(r_points);
						if (r_games > 0) {
							avgGame = avgGame.divide(new BigDecimal(r_games), 2, BigDecimal.ROUND_HALF_UP);
						}
						playerAverageDetails.add(avgGame.toString());

						// High score and high game are maxima kept by createPlayerDetails, printed
						// as plain integers.
						Integer r_high_score = playerDetails.getAverageVariable(gameIndex, AVG_HS);
						playerAverageDetails.add(r_high_score.toString());

						Integer r_high_game = playerDetails.getAverageVariable(gameIndex, AVG_HG);
						playerAverageDetails.add(r_high_game.toString());

						// High finish and finish count live in slots 8 and 9, which exist only in
						// the nine-slot lists of the countdown and divide games.
						if (gameIndex != GAME_BASEBALL && gameIndex != GAME_CRICKET) {
							Integer r_high_finish = playerDetails.getAverageVariable(gameIndex, AVG_HF);
							playerAverageDetails.add(r_high_finish.toString());

							Integer r_finish_count = playerDetails.getAverageVariable(gameIndex, AVG_FINISH);
							playerAverageDetails.add(r_finish_count.toString());
						}

						gameAverages.add(playerAverageDetails);
					}
				}
				averages.put(gameIndex, gameAverages);
			}
		}
		return averages;
	}

	// outer hashmap is type of game
	// inner hashmap is section (shots, games, etc) mapped to detail
	// each detail list holds one row per player, starting with the name
	public HashMap<Integer, HashMap<Integer, ArrayList<ArrayList<String>>>> getTeamScoringDetails(String team) {
		// Builds, per game id, a map from section id to rows of per-player counts. The sections
		// are shot counts by score range and game counts by game-total range, plus, for baseball
		// only, per-number average points. Each row starts with the player name followed by values
		// in range order. Returns null when the team has no game rows.
		HashMap<String, Player> allPlayerData = new HashMap<String, Player>();
		calculateTeamStats(team, allPlayerData);

		HashMap<Integer, HashMap<Integer, ArrayList<ArrayList<String>>>> scoringPage = null;

		if (allPlayerData.size() != 0) {
			scoringPage = new HashMap<Integer, HashMap<Integer, ArrayList<ArrayList<String>>>>();
			// The 47 sections are two per game id for ids 1 to 21 (shots, then games), three for
			// baseball (per-number, shots, games) and two for cricket. Each branch below maps one
			// section number to its game id and section id.
			for (int sectionCount = 1; sectionCount <= 47; sectionCount++) {
				int gameIndex = 0;
				int section = 0;
				if (sectionCount == 1) {
					gameIndex = GAME_DOUBLE_1001;
					section = SCR_SHOTS;
				} else if (sectionCount == 2) {
					gameIndex = GAME_DOUBLE_1001;
					section = SCR_GAMES;
				} else if (sectionCount == 3) {
					gameIndex = GAME_DOUBLE_901;
					section = SCR_SHOTS;
				} else if (sectionCount == 4) {
					gameIndex = GAME_DOUBLE_901;
					section = SCR_GAMES;
				} else if (sectionCount == 5) {
					gameIndex = GAME_DOUBLE_801;
					section = SCR_SHOTS;
				} else if (sectionCount == 6) {
					gameIndex = GAME_DOUBLE_801;
					section = SCR_GAMES;
				} else if (sectionCount == 7) {
					gameIndex = GAME_DOUBLE_701;
					section = SCR_SHOTS;
				} else if (sectionCount == 8) {
					gameIndex = GAME_DOUBLE_701;
					section = SCR_GAMES;
				} else if (sectionCount == 9) {
					gameIndex = GAME_DOUBLE_601;
					section = SCR_SHOTS;
				} else if (sectionCount == 10) {
					gameIndex = GAME_DOUBLE_601;
					section = SCR_GAMES;
				} else if (sectionCount == 11) {
					gameIndex = GAME_DOUBLE_501;
					section = SCR_SHOTS;
				} else if (sectionCount == 12) {
					gameIndex = GAME_DOUBLE_501;
					section = SCR_GAMES;
				} else if (sectionCount == 13) {
					gameIndex = GAME_DOUBLE_401;
					section = SCR_SHOTS;
				} else if (sectionCount == 14) {
					gameIndex = GAME_DOUBLE_401;
					section = SCR_GAMES;
				} else if (sectionCount == 15) {
					gameIndex = GAME_DOUBLE_301;
					section = SCR_SHOTS;
				} else if (sectionCount == 16) {
					gameIndex = GAME_DOUBLE_301;
					section = SCR_GAMES;
				} else if (sectionCount == 17) {
					gameIndex = GAME_DOUBLE_201;
					section = SCR_SHOTS;
				} else if (sectionCount == 18) {
					gameIndex = GAME_DOUBLE_201;
					section = SCR_GAMES;
				} else if (sectionCount == 19) {
					gameIndex = GAME_DOUBLE_101;
					section = SCR_SHOTS;
				} else if (sectionCount == 20) {
					gameIndex = GAME_DOUBLE_101;
					section = SCR_GAMES;
				} else if (sectionCount == 21) {
					gameIndex = GAME_SINGLE_1001;
					section = SCR_SHOTS;
				} else if (sectionCount == 22) {
					gameIndex = GAME_SINGLE_1001;
					section = SCR_GAMES;
				} else if (sectionCount == 23) {
					gameIndex = GAME_SINGLE_901;
					section = SCR_SHOTS;
				} else if (sectionCount == 24) {
					gameIndex = GAME_SINGLE_901;
					section = SCR_GAMES;
				} else if (sectionCount == 25) {
					gameIndex = GAME_SINGLE_801;
					section = SCR_SHOTS;
				} else if (sectionCount == 26) {
					gameIndex = GAME_SINGLE_801;
					section = SCR_GAMES;
				} else if (sectionCount == 27) {
					gameIndex = GAME_SINGLE_701;
					section = SCR_SHOTS;
				} else if (sectionCount == 28) {
					gameIndex = GAME_SINGLE_701;
					section = SCR_GAMES;
				} else if (sectionCount == 29) {
					gameIndex = GAME_SINGLE_601;
					section = SCR_SHOTS;
				} else if (sectionCount == 30) {
					gameIndex = GAME_SINGLE_601;
					section = SCR_GAMES;
				} else if (sectionCount == 31) {
					gameIndex = GAME_SINGLE_501;
					section = SCR_SHOTS;
				} else if (sectionCount == 32) {
					gameIndex = GAME_SINGLE_501;
					section = SCR_GAMES;
				} else if (sectionCount == 33) {
					gameIndex = GAME_SINGLE_401;
					section = SCR_SHOTS;
				} else if (sectionCount == 34) {
					gameIndex = GAME_SINGLE_401;
					section = SCR_GAMES;
				} else if (sectionCount == 35) {
					gameIndex = GAME_SINGLE_301;
					section = SCR_SHOTS;
				} else if (sectionCount == 36) {
					gameIndex = GAME_SINGLE_301;
					section = SCR_GAMES;
				} else if (sectionCount == 37) {
					gameIndex = GAME_SINGLE_201;
					section = SCR_SHOTS;
				} else if (sectionCount == 38) {
					gameIndex = GAME_SINGLE_201;
					section = SCR_GAMES;
				} else if (sectionCount == 39) {
					gameIndex = GAME_SINGLE_101;
					section = SCR_SHOTS;
				} else if (sectionCount == 40) {
					gameIndex = GAME_SINGLE_101;
					section = SCR_GAMES;
				} else if (sectionCount == 41) {
					gameIndex = GAME_DIV_101;
					section = SCR_SHOTS;
				} else if (sectionCount == 42) {
					gameIndex = GAME_DIV_101;
					section = SCR_GAMES;
				} else if (sectionCount == 43) {
					gameIndex = GAME_BASEBALL;
					section = SCR_SCORE_PER;
				} else if (sectionCount == 44) {
					gameIndex = GAME_BASEBALL;
					section = SCR_SHOTS;
				} else if (sectionCount == 45) {
					gameIndex = GAME_BASEBALL;
					section = SCR_GAMES;
				} else if (sectionCount == 46) {
					gameIndex = GAME_CRICKET;
					section = SCR_SHOTS;
				} else if (sectionCount == 47) {
					gameIndex = GAME_CRICKET;
					section = SCR_GAMES;
				}
				// Rows for this section; every player in the map gets one, even when all of that
				// player's counts for this game are zero.
				ArrayList<ArrayList<String>> sectionDetails = new ArrayList<ArrayList<String>>();

				Iterator<String> players = allPlayerData.keySet().iterator();
				while (players.hasNext()) {
					String pName = players.next();
					ArrayList<String> playerScoring = new ArrayList<String>();
					Player playerDetails = allPlayerData.get(pName);
					if (playerDetails != null) {
						playerScoring.add(pName);

						// Chooses the Player list matching the section: shot ranges, game-total
						// ranges, or the baseball per-number totals.
						ArrayList<Integer> details = null;
						if (section == SCR_SHOTS) {
							details = playerDetails.getScoreShots(gameIndex);
						} else if (section == SCR_GAMES) {
							details = playerDetails.getScoreGames(gameIndex);
						} else if (section == SCR_SCORE_PER) {
							details = playerDetails.getScoresPer();
						}
						// A row has as many values as the chosen list, for example 9 shot ranges
						// for 501 but 6 for the 101 countdowns. The per-number list may have grown
						// past 10, but only its first 9 entries are written.
						for (int i = 0; i < details.size(); i++) {
							Integer value = details.get(i);

							// Section 3 is SCR_SCORE_PER; every other section copies the raw
							// counts as text.
							if (section != 3) {
								playerScoring.add(value.toString());
							} else {
								BigDecimal avgPerNum = new BigDecimal(value);
								// Per-number slots hold summed points, so dividing by the number
								// of baseball games gives an average per game. For example, 12
								// points in slot 1 over 4 games shows 3.00. With no baseball games
								// the raw total is written unscaled.
								int games = playerDetails.getScoreBaseballGames();
								if (i < 9) {
									if (games > 0) {
										avgPerNum = avgPerNum.divide(new BigDecimal(games), 2,
												BigDecimal.ROUND_HALF_UP);
									}
									playerScoring.add(avgPerNum.toString());
								}
							}
						}
						sectionDetails.add(playerScoring);
					}
				}
				// Every game id reaches this step more than once. Reusing the existing inner map
				// lets later sections be added beside earlier ones instead of replacing them.
				HashMap<Integer, ArrayList<ArrayList<String>>> gameTypeDetails = scoringPage.get(gameIndex);
				if (gameTypeDetails == null) {
					gameTypeDetails = new HashMap<Integer, ArrayList<ArrayList<String>>>();
				}
				gameTypeDetails.put(section, sectionDetails);
				scoringPage.put(gameIndex, gameTypeDetails);
			}
		}
		return scoringPage;
	}

	/**
	 * Reads the game header rows for one player on one team and expands each through
	 * createPlayerDetails. The map ends up holding that player's entry only if at least one header
	 * row exists.
	 */
	private void calculatePlayerStats(String team, String player, HashMap<String, Player> allPlayerData) {
		Cursor details = dbHelper.retrieveGamesForPlayer(team, player);
		details.moveToFirst();
		while (!details.isAfterLast()) {
			String date = details.getString(details.getColumnIndexOrThrow("date"));
			String gameType = details.getString(details.getColumnIndexOrThrow("game_type"));
			Integer gameTotal = details.getInt(details.getColumnIndexOrThrow("game_total"));
			createPlayerDetails(date, gameType, gameTotal, team, player, allPlayerData);
			details.moveToNext();
		}
		details.close();
	}

	/**
	 * Works like calculatePlayerStats but across the whole team, taking the player name from each
	 * row. Each player gets one Player entry that all of their games feed into.
	 */
	private void calculateTeamStats(String team, HashMap<String, Player> allPlayerData) {
		Cursor details = dbHelper.retrieveGamesForTeam(team);
		details.moveToFirst();
		while (!details.isAfterLast()) {
			String date = details.getString(details.getColumnIndexOrThrow("date"));
			String gameType = details.getString(details.getColumnIndexOrThrow("game_type"));
			Integer gameTotal = details.getInt(details.getColumnIndexOrThrow("game_total"));
			String player = details.getString(details.getColumnIndexOrThrow("player_name"));
			createPlayerDetails(date, gameType, gameTotal, team, player, allPlayerData);
			details.moveToNext();
		}
		details.close();
	}

	/**
	 * Adds one game header's detail rows to a player's Player, creating it on first use. It maps
	 * game_type and game_total to a GAME_* id and queries the turn-level rows for that header. For
	 * each row it parses the shots, updates range counts, builds a display row and adds the
	 * numbers into the running average slots. Each detail row under a header counts as its own
	 * game.
	 */
	private void createPlayerDetails(String date, String gameType, int gameTotal, String teamName,
			String playerName, HashMap<String, Player> allPlayerData) {

		Player playerDetails = null;
		if (allPlayerData.containsKey(playerName)) {
			playerDetails = allPlayerData.get(playerName);
		} else {
			playerDetails = new Player();
			allPlayerData.put(playerName, playerDetails);
		}
		if (playerDetails == null) {
			return;
		}

		// "double_out" and "single_out" each split into ten ids by starting total, "divide" maps
		// to one id whatever the total, and baseball and cricket ignore the total. Any other type
		// or total leaves -1.
		int gameIndex = -1;
		if (gameType.equals("baseball")) {
			gameIndex = GAME_BASEBALL;
		} else if (gameType.equals("cricket")) {
			gameIndex = GAME_CRICKET;
		} else if (gameType.equals("double_out")) {
			if (gameTotal == 1001) {
				gameIndex = GAME_DOUBLE_1001;
			} else if (gameTotal == 901) {
				gameIndex = GAME_DOUBLE_901;
			} else if (gameTotal == 801) {
				gameIndex = GAME_DOUBLE_801;
			} else if (gameTotal == 701) {
				gameIndex = GAME_DOUBLE_701;
			} else if (gameTotal == 601) {
				gameIndex = GAME_DOUBLE_601;
			} else if (gameTotal == 501) {
				gameIndex = GAME_DOUBLE_501;
			} else if (gameTotal == 401) {
				gameIndex = GAME_DOUBLE_401;
			} else if (gameTotal == 301) {
				gameIndex = GAME_DOUBLE_301;
			} else if (gameTotal == 201) {
				gameIndex = GAME_DOUBLE_201;
			} else if (gameTotal == 101) {
				gameIndex = GAME_DOUBLE_101;
			}
		} else if (gameType.equals("single_out")) {
			if (gameTotal == 1001) {
				gameIndex = GAME_SINGLE_1001;
			} else if (gameTotal == 901) {
				gameIndex = GAME_SINGLE_901;
			} else if (gameTotal == 801) {
				gameIndex = GAME_SINGLE_801;
			} else if (gameTotal == 701) {
				gameIndex = GAME_SINGLE_701;
			} else if (gameTotal == 601) {
				gameIndex = GAME_SINGLE_601;
			} else if (gameTotal == 501) {
				gameIndex = GAME_SINGLE_501;
			} else if (gameTotal == 401) {
				gameIndex = GAME_SINGLE_401;
			} else if (gameTotal == 301) {
				gameIndex = GAME_SINGLE_301;
			} else if (gameTotal == 201) {
				gameIndex = GAME_SINGLE_201;
			} else if (gameTotal == 101) {
				gameIndex = GAME_SINGLE_101;
			}
		} else if (gameType.equals("divide")) {
			gameIndex = GAME_DIV_101;
		}

		// The header fields select the matching detail rows; each row carries a space-separated
		// shot string and a winning_shot flag.
		Cursor details = dbHelper.retrieveGameDetailsForPlayer(date, gameType, gameTotal, teamName, playerName);
		details.moveToFirst();
		while (!details.isAfterLast()) {
			String shotsString = details.getString(details.getColumnIndexOrThrow("shots"));
			String winning = details
					.getString(details.getColumnIndexOrThrow("winning_shot"));

			// The row is built in display order: date, game total, average per turn, optional
			// no-finish total and average, high score, optional finish, then every shot.
			ArrayList<String> gameDetails = new ArrayList<String>();
			int pTotal = 0;
			int pNoFTotal = 0;
			int pTurns = 0;
			int pNoFTurns = 0;
			int pHS = 0;
			int pFinish = 0;

			gameDetails.add(date);
			ArrayList<String> shotDetails = new ArrayList<String>();

			// go through each shot normalizing the finish shot
			int lastShot = 0;
			// Counts shot positions within this game for the baseball per-number totals; it
			// restarts at 1 for each detail row.
			int baseballCounter = 1;
			ArrayList<Integer> shots;
			// Cricket stores each turn as ';'-joined parts that are summed into one number; every
			// other type stores plain integers.
			if (gameIndex == GAME_CRICKET) {
				shots = convertCricketShotsFromString(shotsString);
			} else {
				shots = convertShotsFromString(shotsString);
			}
			for (Integer aShot : shots) {
				boolean isFinish = false;
				// A negative shot marks the finishing turn and its magnitude is the score, with
				// -1000 turning into a finishing score of 0. Example: "60 45 -41" yields 60, 45
				// and a finishing 41.
				if (aShot < 0) {
					aShot = aShot * -1;
					if (aShot == 1000) {
						aShot = 0;
					}
					isFinish = true;
				}
				// After the loop this holds the last shot of the row, which becomes the finish
				// when the row is a win; with no shots it stays 0.
				lastShot = aShot;
				shotDetails.add(aShot.toString());

				// shots
				playerDetails.addScoreShot(gameIndex, aShot);
				// shots per number (baseball)
				if (gameIndex == GAME_BASEBALL) {
					// The nth shot of a baseball game adds its value to per-number slot n; the
					// list grows for extra innings.
					playerDetails.addScoreShotPer(baseballCounter++, aShot);
				}
				// Tracks the best single turn of this row; it starts at 0, so a row of only zero
				// shots reports a high score of 0.
				if (aShot > pHS) {
					pHS = aShot;
				}
				pTurns++;
				pTotal += aShot;
				// Finishing turns are left out of the no-finish sums, so those figures reflect the
				// scoring turns before the checkout. For "60 45 -41" that gives 105 over 2 turns.
				// Baseball and cricket add nothing here.
				if (gameIndex != GAME_BASEBALL && gameIndex != GAME_CRICKET) {
					if (!isFinish) {
						pNoFTotal += aShot;
						pNoFTurns++;
					}
				}
			}

			// check the finish attribute
			if (winning.equals("Y")) {
				// Only the exact string "Y" marks a win. The finish is then the last shot, whether
				// or not it carried the negative marker; any other flag leaves the finish at 0.
				pFinish = lastShot;
			}
			// games
			playerDetails.addScoreGame(gameIndex, pTotal);

			// add the game total, avg, hs, finish, etc to the game details
			BigDecimal avg = new BigDecimal(pTotal);
			// Example "60 45 -41": the total of 146 over 3 turns rounds half up to 48.67, and the
			// no-finish average is 105 / 2 = 52.50. An empty shot list skips both divisions, so
			// both averages print as "0".
			if (pTurns > 0) {
				avg = avg.divide(new BigDecimal(pTurns), 2, BigDecimal.ROUND_HALF_UP);
			}
			BigDecimal noFAvg = new BigDecimal(pNoFTotal);
			if (pNoFTurns > 0) {
				noFAvg = noFAvg.divide(new BigDecimal(pNoFTurns), 2, BigDecimal.ROUND_HALF_UP);
			}
			gameDetails.add(pTotal + "");
			gameDetails.add(avg.toString());
			// The 101 countdowns skip the no-finish pair, and baseball and cricket also skip the
			// finish column. The column count of a row therefore depends on the game type, and
			// getTeamAverageDetails drops the same columns.
			if (gameIndex != GAME_BASEBALL && gameIndex != GAME_CRICKET && gameIndex != GAME_DOUBLE_101
					&& gameIndex != GAME_SINGLE_101) {
				gameDetails.add(pNoFTotal + "");
				gameDetails.add(noFAvg.toString());
			}
			gameDetails.add(pHS + "");
			if (gameIndex != GAME_BASEBALL && gameIndex != GAME_CRICKET) {
				gameDetails.add(pFinish + "");
			}
			// Shots are appended after the summary columns in the order played, with finishing
			// markers already turned into plain scores.
			gameDetails.addAll(shotDetails);

			// now add to the player variables
			// add pts
			Integer r_points = playerDetails.getAverageVariable(gameIndex, AVG_PTS);
			// The running slots build up over every row of this game type: points and turns are
			// sums, games counts rows, and high score and high game keep the largest value seen.
			playerDetails.setAverageVariable(gameIndex, AVG_PTS, r_points + pTotal);
			// add turns
			Integer r_turns = playerDetails.getAverageVariable(gameIndex, AVG_TURNS);
			playerDetails.setAverageVariable(gameIndex, AVG_TURNS, r_turns + pTurns);
			// add games
			Integer r_games = playerDetails.getAverageVariable(gameIndex, AVG_GAMES);
			playerDetails.setAverageVariable(gameIndex, AVG_GAMES, r_games + 1);
			// set high score
			Integer r_high_score = playerDetails.getAverageVariable(gameIndex, AVG_HS);
			// Each maximum compares this row's value against the stored one, so the order in which
			// rows arrive does not change the result.
			playerDetails.setAverageVariable(gameIndex, AVG_HS, pHS > r_high_score ? pHS : r_high_score);
			// set high game
			Integer r_high_game = playerDetails.getAverageVariable(gameIndex, AVG_HG);
			playerDetails.setAverageVariable(gameIndex, AVG_HG, pTotal > r_high_game ? pTotal : r_high_game);

			// Finish slots 8 and 9 exist only in the nine-slot lists, so baseball and cricket must
			// stay out of this block.
			if (gameIndex != GAME_BASEBALL && gameIndex != GAME_CRICKET) {
				// No-finish sums are stored only where the row also shows them, so these slots
				// stay at 0 for the 101 countdowns.
				if (gameIndex != GAME_DOUBLE_101 && gameIndex != GAME_SINGLE_101) {
					// add pts no finish
					Integer r_pointsNoFinish = playerDetails.getAverageVariable(gameIndex, AVG_PTS_NOF);
					playerDetails.setAverageVariable(gameIndex, AVG_PTS_NOF, r_pointsNoFinish + pNoFTotal);
					// add trns no f
					Integer r_turnsNoFinish = playerDetails.getAverageVariable(gameIndex, AVG_TURNS_NOF);
					playerDetails.setAverageVariable(gameIndex, AVG_TURNS_NOF, r_turnsNoFinish + pNoFTurns);
				}
				// set high finish
				Integer r_high_finish = playerDetails.getAverageVariable(gameIndex, AVG_HF);
				playerDetails.setAverageVariable(gameIndex, AVG_HF, pFinish > r_high_finish ? pFinish : r_high_finish);
				Integer r_finish_count = playerDetails.getAverageVariable(gameIndex, AVG_FINISH);
				// A finish counts only when it is above 0, so a win whose last shot was 0 changes
				// neither the finish count nor the high finish.
				playerDetails.setAverageVariable(gameIndex, AVG_FINISH, pFinish > 0 ? r_finish_count + 1 : r_finish_count);
			}

			// The returned list is the Player's own storage, so adding to it here is what makes
			// the row visible to getPlayerDetails.
			ArrayList<ArrayList<String>> gameTypeDetails = playerDetails.getGameDetailArray(gameIndex);
			gameTypeDetails.add(gameDetails);
			details.moveToNext();
		}
		details.close();
	}

	/**
	 * Splits on single spaces and parses each piece with Integer.valueOf, which throws
	 * NumberFormatException on non-numeric text, including the empty piece a doubled or trailing
	 * space leaves. Null or empty input gives an empty list, which the caller treats as a game
	 * with no turns.
	 */
	private ArrayList<Integer> convertShotsFromString(String shotString) {
		ArrayList<Integer> shots;
		if (shotString != null && shotString.length() != 0) {
			shots = new ArrayList<Integer>();
			String remainingString = shotString;
			boolean done = false;
			while (!done) {
				String nextShot = null;
				// Each pass takes the text before the first space and keeps the remainder; the
				// final piece, with no space left, ends the loop.
				int position = remainingString.indexOf(" ");
				if (position == -1) {
					done = true;
					nextShot = remainingString;
				} else {
					nextShot = remainingString.substring(0, position);
					remainingString = remainingString.substring(position + 1);
				}
				shots.add(Integer.valueOf(nextShot));
			}
		} else {
			shots = new ArrayList<Integer>();
		}
		return shots;
	}

	/**
	 * Splits the same way as convertShotsFromString, but each turn goes through convertCricketShot
	 * first, so "3;2 1" becomes 5 and 1.
	 */
	private ArrayList<Integer> convertCricketShotsFromString(String shotString) {
		ArrayList<Integer> shots;
		if (shotString != null && shotString.length() != 0) {
			String remainingString = shotString;
			shots = new ArrayList<Integer>();
			boolean done = false;
			while (!done) {
				String nextShot = null;
				int position = remainingString.indexOf(" ");
				if (position == -1) {
					done = true;
					nextShot = remainingString;
				} else {
					nextShot = remainingString.substring(0, position);
					remainingString = remainingString.substring(position + 1);
				}
				shots.add(convertCricketShot(nextShot));
			}
		} else {
			shots = new ArrayList<Integer>();
		}
		return shots;
	}

	/**
	 * Sums the ';'-separated integers of one turn, so "3;2;0" gives 5. A turn without ';' is
	 * parsed as a single value.
	 */
	private Integer convertCricketShot(String aShot) {
		String remainingString = aShot;
		int shotValue = 0;
		boolean done = false;
		while (!done) {
			String nextShot = null;
			int position = remainingString.indexOf(";");
			if (position == -1) {
				done = true;
				nextShot = remainingString;
			} else {
				nextShot = remainingString.substring(0, position);
				remainingString = remainingString.substring(position + 1);
			}
			// Integer.valueOf throws on an empty part, such as one left by a trailing ';'.
			shotValue += Integer.valueOf(nextShot);
		}
		return shotValue;
	}

	/**
	 * Per-player accumulator holding, for each of the 23 game ids, display rows, running average
	 * slots, shot-range counts and game-range counts. It also keeps baseball per-number totals and
	 * a baseball game count. Every getter and adder picks its list by comparing the game id with
	 * each GAME_* constant in turn. Each count list must start with exactly as many zeros as its
	 * category method has ranges, since the adders write by range index.
	 */
	private class Player {
		/**
		 * Increased only by addScoreGame for baseball; getTeamScoringDetails divides the
		 * per-number totals by it.
		 */
		int scrBaseballGamesCount;

		// Each arraylist hold a desired details array
		ArrayList<ArrayList<String>> detailsDouble1001;
		ArrayList<ArrayList<String>> detailsDouble901;
		ArrayList<ArrayList<String>> detailsDouble801;
		ArrayList<ArrayList<String>> detailsDouble701;
		ArrayList<ArrayList<String>> detailsDouble601;
		ArrayList<ArrayList<String>> detailsDouble501;
		ArrayList<ArrayList<String>> detailsDouble401;
		ArrayList<ArrayList<String>> detailsDouble301;
		ArrayList<ArrayList<String>> detailsDouble201;
		ArrayList<ArrayList<String>> detailsDouble101;
		ArrayList<ArrayList<String>> detailsSingle1001;
		ArrayList<ArrayList<String>> detailsSingle901;
		ArrayList<ArrayList<String>> detailsSingle801;
		ArrayList<ArrayList<String>> detailsSingle701;
		ArrayList<ArrayList<String>> detailsSingle601;
		ArrayList<ArrayList<String>> detailsSingle501;
		ArrayList<ArrayList<String>> detailsSingle401;
		ArrayList<ArrayList<String>> detailsSingle301;
		ArrayList<ArrayList<String>> detailsSingle201;
		ArrayList<ArrayList<String>> detailsSingle101;
		ArrayList<ArrayList<String>> detailsDiv101;
		ArrayList<ArrayList<String>> detailsBaseball;
		ArrayList<ArrayList<String>> detailsCricket;

		// index is avg variable minus 1
		ArrayList<Integer> avgRunningDouble1001Variables;
		ArrayList<Integer> avgRunningDouble901Variables;
		ArrayList<Integer> avgRunningDouble801Variables;
		ArrayList<Integer> avgRunningDouble701Variables;
		ArrayList<Integer> avgRunningDouble601Variables;
		ArrayList<Integer> avgRunningDouble501Variables;
		ArrayList<Integer> avgRunningDouble401Variables;
		ArrayList<Integer> avgRunningDouble301Variables;
		ArrayList<Integer> avgRunningDouble201Variables;
		ArrayList<Integer> avgRunningDouble101Variables;
		ArrayList<Integer> avgRunningSingle1001Variables;
		ArrayList<Integer> avgRunningSingle901Variables;
		ArrayList<Integer> avgRunningSingle801Variables;
		ArrayList<Integer> avgRunningSingle701Variables;
		ArrayList<Integer> avgRunningSingle601Variables;
		ArrayList<Integer> avgRunningSingle501Variables;
		ArrayList<Integer> avgRunningSingle401Variables;
		ArrayList<Integer> avgRunningSingle301Variables;
		ArrayList<Integer> avgRunningSingle201Variables;
		ArrayList<Integer> avgRunningSingle101Variables;
		ArrayList<Integer> avgRunningDiv101Variables;
		ArrayList<Integer> avgRunningBaseballVariables;
		ArrayList<Integer> avgRunningCricketVariables;

		/**
		 * Shot-range counts per game id: index i counts shots that getShotCategory put in range i.
		 */
		ArrayList<Integer> scrDouble1001Shots;
		ArrayList<Integer> scrDouble901Shots;
		ArrayList<Integer> scrDouble801Shots;
		ArrayList<Integer> scrDouble701Shots;
		ArrayList<Integer> scrDouble601Shots;
		ArrayList<Integer> scrDouble501Shots;
		ArrayList<Integer> scrDouble401Shots;
		ArrayList<Integer> scrDouble301Shots;
		ArrayList<Integer> scrDouble201Shots;
		ArrayList<Integer> scrDouble101Shots;
		ArrayList<Integer> scrSingle1001Shots;
		ArrayList<Integer> scrSingle901Shots;
		ArrayList<Integer> scrSingle801Shots;
		ArrayList<Integer> scrSingle701Shots;
		ArrayList<Integer> scrSingle601Shots;
		ArrayList<Integer> scrSingle501Shots;
		ArrayList<Integer> scrSingle401Shots;
		ArrayList<Integer> scrSingle301Shots;
		ArrayList<Integer> scrSingle201Shots;
		ArrayList<Integer> scrSingle101Shots;
		ArrayList<Integer> scrDiv101Shots;
		ArrayList<Integer> scrBaseballShots;
		ArrayList<Integer> scrCricketShots;

		/**
		 * Game-range counts per game id: index i counts games whose total getGameCategory put in
		 * range i.
		 */
		ArrayList<Integer> scrDouble1001Games;
		ArrayList<Integer> scrDouble901Games;
		ArrayList<Integer> scrDouble801Games;
		ArrayList<Integer> scrDouble701Games;
		ArrayList<Integer> scrDouble601Games;
		ArrayList<Integer> scrDouble501Games;
		ArrayList<Integer> scrDouble401Games;
		ArrayList<Integer> scrDouble301Games;
		ArrayList<Integer> scrDouble201Games;
		ArrayList<Integer> scrDouble101Games;
		ArrayList<Integer> scrSingle1001Games;
		ArrayList<Integer> scrSingle901Games;
		ArrayList<Integer> scrSingle801Games;
		ArrayList<Integer> scrSingle701Games;
		ArrayList<Integer> scrSingle601Games;
		ArrayList<Integer> scrSingle501Games;
		ArrayList<Integer> scrSingle401Games;
		ArrayList<Integer> scrSingle301Games;
		ArrayList<Integer> scrSingle201Games;
		ArrayList<Integer> scrSingle101Games;
		ArrayList<Integer> scrDiv101Games;
		ArrayList<Integer> scrBaseballGames;
		ArrayList<Integer> scrCricketGames;

		/**
		 * Baseball points summed by shot position: index 0 holds the first shot of every baseball
		 * game, index 1 the second, and so on.
		 */
		ArrayList<Integer> scrBaseballShotsPer;

		/**
		 * List sizes fixed here are relied on elsewhere: nine average slots, five for baseball and
		 * cricket; nine shot ranges, six for the 101 countdowns; eight game ranges, seven for 401
		 * and 301, nine for baseball.
		 */
		public Player() {
			// start every list and counter at zero
			scrBaseballGamesCount = 0;

			detailsDouble1001 = new ArrayList<ArrayList<String>>();
			detailsDouble901 = new ArrayList<ArrayList<String>>();
			detailsDouble801 = new ArrayList<ArrayList<String>>();
			detailsDouble701 = new ArrayList<ArrayList<String>>();
			detailsDouble601 = new ArrayList<ArrayList<String>>();
			detailsDouble501 = new ArrayList<ArrayList<String>>();
			detailsDouble401 = new ArrayList<ArrayList<String>>();
			detailsDouble301 = new ArrayList<ArrayList<String>>();
			detailsDouble201 = new ArrayList<ArrayList<String>>();
			detailsDouble101 = new ArrayList<ArrayList<String>>();
			detailsSingle1001 = new ArrayList<ArrayList<String>>();
			detailsSingle901 = new ArrayList<ArrayList<String>>();
			detailsSingle801 = new ArrayList<ArrayList<String>>();
			detailsSingle701 = new ArrayList<ArrayList<String>>();
			detailsSingle601 = new ArrayList<ArrayList<String>>();
			detailsSingle501 = new ArrayList<ArrayList<String>>();
			detailsSingle401 = new ArrayList<ArrayList<String>>();
			detailsSingle301 = new ArrayList<ArrayList<String>>();
			detailsSingle201 = new ArrayList<ArrayList<String>>();
			detailsSingle101 = new ArrayList<ArrayList<String>>();
			detailsDiv101 = new ArrayList<ArrayList<String>>();
			detailsBaseball = new ArrayList<ArrayList<String>>();
			detailsCricket = new ArrayList<ArrayList<String>>();

			avgRunningDouble1001Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningDouble1001Variables.add(value);
			}
			avgRunningDouble901Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningDouble901Variables.add(value);
			}
			avgRunningDouble801Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningDouble801Variables.add(value);
			}
			avgRunningDouble701Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningDouble701Variables.add(value);
			}
			avgRunningDouble601Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningDouble601Variables.add(value);
			}
			avgRunningDouble501Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningDouble501Variables.add(value);
			}
			avgRunningDouble401Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningDouble401Variables.add(value);
			}
			avgRunningDouble301Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningDouble301Variables.add(value);
			}
			avgRunningDouble201Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningDouble201Variables.add(value);
			}
			avgRunningDouble101Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningDouble101Variables.add(value);
			}
			avgRunningSingle1001Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningSingle1001Variables.add(value);
			}
			avgRunningSingle901Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningSingle901Variables.add(value);
			}
			avgRunningSingle801Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningSingle801Variables.add(value);
			}
			avgRunningSingle701Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningSingle701Variables.add(value);
			}
			avgRunningSingle601Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningSingle601Variables.add(value);
			}
			avgRunningSingle501Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningSingle501Variables.add(value);
			}
			avgRunningSingle401Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningSingle401Variables.add(value);
			}
			avgRunningSingle301Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningSingle301Variables.add(value);
			}
			avgRunningSingle201Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningSingle201Variables.add(value);
			}
			avgRunningSingle101Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningSingle101Variables.add(value);
			}
			avgRunningDiv101Variables = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				avgRunningDiv101Variables.add(value);
			}
			// Baseball and cricket get five slots, AVG_PTS to AVG_HG, since no caller asks them
			// for no-finish or finish slots.
			avgRunningBaseballVariables = new ArrayList<Integer>();
			for (int i = 1; i <= 5; i++) {
				Integer value = 0;
				avgRunningBaseballVariables.add(value);
			}
			avgRunningCricketVariables = new ArrayList<Integer>();
			for (int i = 1; i <= 5; i++) {
				Integer value = 0;
				avgRunningCricketVariables.add(value);
			}

			scrDouble1001Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrDouble1001Shots.add(value);
			}
			scrDouble1001Games = new ArrayList<Integer>();
			for (int i = 1; i <= 8; i++) {
				Integer value = 0;
				scrDouble1001Games.add(value);
			}
			scrDouble901Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrDouble901Shots.add(value);
			}
			scrDouble901Games = new ArrayList<Integer>();
			for (int i = 1; i <= 8; i++) {
				Integer value = 0;
				scrDouble901Games.add(value);
			}
			scrDouble801Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrDouble801Shots.add(value);
			}
			scrDouble801Games = new ArrayList<Integer>();
			for (int i = 1; i <= 8; i++) {
				Integer value = 0;
				scrDouble801Games.add(value);
			}
			scrDouble701Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrDouble701Shots.add(value);
			}
			scrDouble701Games = new ArrayList<Integer>();
			for (int i = 1; i <= 8; i++) {
				Integer value = 0;
				scrDouble701Games.add(value);
			}
			scrDouble601Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrDouble601Shots.add(value);
			}
			scrDouble601Games = new ArrayList<Integer>();
			for (int i = 1; i <= 8; i++) {
				Integer value = 0;
				scrDouble601Games.add(value);
			}
			scrDouble501Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrDouble501Shots.add(value);
			}
			scrDouble501Games = new ArrayList<Integer>();
			for (int i = 1; i <= 8; i++) {
				Integer value = 0;
				scrDouble501Games.add(value);
			}
			scrDouble401Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrDouble401Shots.add(value);
			}
			scrDouble401Games = new ArrayList<Integer>();
			// Seven entries, matching the seven game-total ranges getGameCategory uses for the 401
			// and 301 games.
			for (int i = 1; i <= 7; i++) {
				Integer value = 0;
				scrDouble401Games.add(value);
			}
			scrDouble301Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrDouble301Shots.add(value);
			}
			scrDouble301Games = new ArrayList<Integer>();
			for (int i = 1; i <= 7; i++) {
				Integer value = 0;
				scrDouble301Games.add(value);
			}
			scrDouble201Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrDouble201Shots.add(value);
			}
			scrDouble201Games = new ArrayList<Integer>();
			for (int i = 1; i <= 8; i++) {
				Integer value = 0;
				scrDouble201Games.add(value);
			}
			// Six entries for the 101 countdowns, matching their six shot ranges, the last of
			// which is 100 and above.
			scrDouble101Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 6; i++) {
				Integer value = 0;
				scrDouble101Shots.add(value);
			}
			scrDouble101Games = new ArrayList<Integer>();
			for (int i = 1; i <= 8; i++) {
				Integer value = 0;
				scrDouble101Games.add(value);
			}
			scrSingle1001Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrSingle1001Shots.add(value);
			}
			scrSingle1001Games = new ArrayList<Integer>();
			for (int i = 1; i <= 8; i++) {
				Integer value = 0;
				scrSingle1001Games.add(value);
			}
			scrSingle901Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrSingle901Shots.add(value);
			}
			scrSingle901Games = new ArrayList<Integer>();
			for (int i = 1; i <= 8; i++) {
				Integer value = 0;
				scrSingle901Games.add(value);
			}
			scrSingle801Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrSingle801Shots.add(value);
			}
			scrSingle801Games = new ArrayList<Integer>();
			for (int i = 1; i <= 8; i++) {
				Integer value = 0;
				scrSingle801Games.add(value);
			}
			scrSingle701Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrSingle701Shots.add(value);
			}
			scrSingle701Games = new ArrayList<Integer>();
			for (int i = 1; i <= 8; i++) {
				Integer value = 0;
				scrSingle701Games.add(value);
			}
			scrSingle601Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrSingle601Shots.add(value);
			}
			scrSingle601Games = new ArrayList<Integer>();
			for (int i = 1; i <= 8; i++) {
				Integer value = 0;
				scrSingle601Games.add(value);
			}
			scrSingle501Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrSingle501Shots.add(value);
			}
			scrSingle501Games = new ArrayList<Integer>();
			for (int i = 1; i <= 8; i++) {
				Integer value = 0;
				scrSingle501Games.add(value);
			}
			scrSingle401Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrSingle401Shots.add(value);
			}
			scrSingle401Games = new ArrayList<Integer>();
			for (int i = 1; i <= 7; i++) {
				Integer value = 0;
				scrSingle401Games.add(value);
			}
			scrSingle301Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrSingle301Shots.add(value);
			}
			scrSingle301Games = new ArrayList<Integer>();
			for (int i = 1; i <= 7; i++) {
				Integer value = 0;
				scrSingle301Games.add(value);
			}
			scrSingle201Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrSingle201Shots.add(value);
			}
			scrSingle201Games = new ArrayList<Integer>();
			for (int i = 1; i <= 8; i++) {
				Integer value = 0;
				scrSingle201Games.add(value);
			}
			scrSingle101Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 6; i++) {
				Integer value = 0;
				scrSingle101Shots.add(value);
			}
			scrSingle101Games = new ArrayList<Integer>();
			for (int i = 1; i <= 8; i++) {
				Integer value = 0;
				scrSingle101Games.add(value);
			}
			scrDiv101Shots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrDiv101Shots.add(value);
			}
			scrDiv101Games = new ArrayList<Integer>();
			for (int i = 1; i <= 8; i++) {
				Integer value = 0;
				scrDiv101Games.add(value);
			}
			// Baseball shots use nine single-value ranges, from 0-1 up to exactly 9, shared with
			// cricket.
			scrBaseballShots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrBaseballShots.add(value);
			}
			// Nine entries, one per baseball game-total range, ending with 30 and above.
			scrBaseballGames = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrBaseballGames.add(value);
			}
			// 10 per-number slots to start, filled by shot position in baseball games; only the
			// first 9 appear on the scoring page.
			scrBaseballShotsPer = new ArrayList<Integer>();
			for (int i = 1; i <= 10; i++) {
				Integer value = 0;
				scrBaseballShotsPer.add(value);
			}
			scrCricketShots = new ArrayList<Integer>();
			for (int i = 1; i <= 9; i++) {
				Integer value = 0;
				scrCricketShots.add(value);
			}
			// Cricket game totals use eight ranges, one fewer than baseball.
			scrCricketGames = new ArrayList<Integer>();
			for (int i = 1; i <= 8; i++) {
				Integer value = 0;
				scrCricketGames.add(value);
			}
		}

		/**
		 * Returns the live shot-range list for a game id, or null for an id outside 1 to 23.
		 */
		public ArrayList<Integer> getScoreShots(int game) {
			if (game == GAME_DOUBLE_1001) {
				return scrDouble1001Shots;
			} else if (game == GAME_DOUBLE_901) {
				return scrDouble901Shots;
			} else if (game == GAME_DOUBLE_801) {
				return scrDouble801Shots;
			} else if (game == GAME_DOUBLE_701) {
				return scrDouble701Shots;
			} else if (game == GAME_DOUBLE_601) {
				return scrDouble601Shots;
			} else if (game == GAME_DOUBLE_501) {
				return scrDouble501Shots;
			} else if (game == GAME_DOUBLE_401) {
				return scrDouble401Shots;
			} else if (game == GAME_DOUBLE_301) {
				return scrDouble301Shots;
			} else if (game == GAME_DOUBLE_201) {
				return scrDouble201Shots;
			} else if (game == GAME_DOUBLE_101) {
				return scrDouble101Shots;
			} else if (game == GAME_SINGLE_1001) {
				return scrSingle1001Shots;
			} else if (game == GAME_SINGLE_901) {
				return scrSingle901Shots;
			} else if (game == GAME_SINGLE_801) {
				return scrSingle801Shots;
			} else if (game == GAME_SINGLE_701) {
				return scrSingle701Shots;
			} else if (game == GAME_SINGLE_601) {
				return scrSingle601Shots;
			} else if (game == GAME_SINGLE_501) {
				return scrSingle501Shots;
			} else if (game == GAME_SINGLE_401) {
				return scrSingle401Shots;
			} else if (game == GAME_SINGLE_301) {
				return scrSingle301Shots;
			} else if (game == GAME_SINGLE_201) {
				return scrSingle201Shots;
			} else if (game == GAME_SINGLE_101) {
				return scrSingle101Shots;
			} else if (game == GAME_DIV_101) {
				return scrDiv101Shots;
			} else if (game == GAME_BASEBALL) {
				return scrBaseballShots;
			} else if (game == GAME_CRICKET) {
				return scrCricketShots;
			}
			return null;
		}

		/**
		 * Dispatches the same way as getScoreShots, but for the game-total-range lists.
		 */
		public ArrayList<Integer> getScoreGames(int game) {
			if (game == GAME_DOUBLE_1001) {
				return scrDouble1001Games;
			} else if (game == GAME_DOUBLE_901) {
				return scrDouble901Games;
			} else if (game == GAME_DOUBLE_801) {
				return scrDouble801Games;
			} else if (game == GAME_DOUBLE_701) {
				return scrDouble701Games;
			} else if (game == GAME_DOUBLE_601) {
				return scrDouble601Games;
			} else if (game == GAME_DOUBLE_501) {
				return scrDouble501Games;
			} else if (game == GAME_DOUBLE_401) {
				return scrDouble401Games;
			} else if (game == GAME_DOUBLE_301) {
				return scrDouble301Games;
			} else if (game == GAME_DOUBLE_201) {
				return scrDouble201Games;
			} else if (game == GAME_DOUBLE_101) {
				return scrDouble101Games;
			} else if (game == GAME_SINGLE_1001) {
				return scrSingle1001Games;
			} else if (game == GAME_SINGLE_901) {
				return scrSingle901Games;
			} else if (game == GAME_SINGLE_801) {
				return scrSingle801Games;
			} else if (game == GAME_SINGLE_701) {
				return scrSingle701Games;
			} else if (game == GAME_SINGLE_601) {
				return scrSingle601Games;
			} else if (game == GAME_SINGLE_501) {
				return scrSingle501Games;
			} else if (game == GAME_SINGLE_401) {
				return scrSingle401Games;
			} else if (game == GAME_SINGLE_301) {
				return scrSingle301Games;
			} else if (game == GAME_SINGLE_201) {
				return scrSingle201Games;
			} else if (game == GAME_SINGLE_101) {
				return scrSingle101Games;
			} else if (game == GAME_DIV_101) {
				return scrDiv101Games;
			} else if (game == GAME_BASEBALL) {
				return scrBaseballGames;
			} else if (game == GAME_CRICKET) {
				return scrCricketGames;
			}
			return null;
		}

		/**
		 * Returns the live per-number list, which is longer than 10 once addScoreShotPer has grown
		 * it.
		 */
		public ArrayList<Integer> getScoresPer() {
			return scrBaseballShotsPer;
		}

		/**
		 * The divisor for the per-number averages; it is 0 until a baseball game is recorded.
		 */
		public int getScoreBaseballGames() {
			return scrBaseballGamesCount;
		}

		// counts the shot in the score range it falls into for the game
		public void addScoreShot(int game, Integer value) {
			// Picks the range first, then adds one to that slot in this game id's list. Example:
			// an 85 in a 501 game goes to index 4, the 80-99 range.
			int i = getShotCategory(game, value);
			if (game == GAME_DOUBLE_1001) {
				scrDouble1001Shots.set(i, scrDouble1001Shots.get(i) + 1);
			} else if (game == GAME_DOUBLE_901) {
				scrDouble901Shots.set(i, scrDouble901Shots.get(i) + 1);
			} else if (game == GAME_DOUBLE_801) {
				scrDouble801Shots.set(i, scrDouble801Shots.get(i) + 1);
			} else if (game == GAME_DOUBLE_701) {
				scrDouble701Shots.set(i, scrDouble701Shots.get(i) + 1);
			} else if (game == GAME_DOUBLE_601) {
				scrDouble601Shots.set(i, scrDouble601Shots.get(i) + 1);
			} else if (game == GAME_DOUBLE_501) {
				scrDouble501Shots.set(i, scrDouble501Shots.get(i) + 1);
			} else if (game == GAME_DOUBLE_401) {
				scrDouble401Shots.set(i, scrDouble401Shots.get(i) + 1);
			} else if (game == GAME_DOUBLE_301) {
				scrDouble301Shots.set(i, scrDouble301Shots.get(i) + 1);
			} else if (game == GAME_DOUBLE_201) {
				scrDouble201Shots.set(i, scrDouble201Shots.get(i) + 1);
			} else if (game == GAME_DOUBLE_101) {
				scrDouble101Shots.set(i, scrDouble101Shots.get(i) + 1);
			} else if (game == GAME_SINGLE_1001) {
				scrSingle1001Shots.set(i, scrSingle1001Shots.get(i) + 1);
			} else if (game == GAME_SINGLE_901) {
				scrSingle901Shots.set(i, scrSingle901Shots.get(i) + 1);
			} else if (game == GAME_SINGLE_801) {
				scrSingle801Shots.set(i, scrSingle801Shots.get(i) + 1);
			} else if (game == GAME_SINGLE_701) {
				scrSingle701Shots.set(i, scrSingle701Shots.get(i) + 1);
			} else if (game == GAME_SINGLE_601) {
				scrSingle601Shots.set(i, scrSingle601Shots.get(i) + 1);
			} else if (game == GAME_SINGLE_501) {
				scrSingle501Shots.set(i, scrSingle501Shots.get(i) + 1);
			} else if (game == GAME_SINGLE_401) {
				scrSingle401Shots.set(i, scrSingle401Shots.get(i) + 1);
			} else if (game == GAME_SINGLE_301) {
				scrSingle301Shots.set(i, scrSingle301Shots.get(i) + 1);
			} else if (game == GAME_SINGLE_201) {
				scrSingle201Shots.set(i, scrSingle201Shots.get(i) + 1);
			} else if (game == GAME_SINGLE_101) {
				scrSingle101Shots.set(i, scrSingle101Shots.get(i) + 1);
			} else if (game == GAME_DIV_101) {
				scrDiv101Shots.set(i, scrDiv101Shots.get(i) + 1);
			} else if (game == GAME_BASEBALL) {
				scrBaseballShots.set(i, scrBaseballShots.get(i) + 1);
			} else if (game == GAME_CRICKET) {
				scrCricketShots.set(i, scrCricketShots.get(i) + 1);
			}
		}

		/**
		 * number is 1-based. The list grows with zeros until it has that many slots, so an
		 * eleventh shot in a game extends it from 10 to 11 before adding.
		 */
		public void addScoreShotPer(int number, Integer value) {
			while (scrBaseballShotsPer.size() < number) {
				scrBaseballShotsPer.add(0);
			}
			scrBaseballShotsPer.set(number - 1, scrBaseballShotsPer.get(number - 1) + value);
		}

		/**
		 * Maps one shot value to a range index for its game family. The index must stay below the
		 * size of that family's shot list, which the constructor set to match these ranges.
		 */
		private int getShotCategory(int game, Integer value) {
			int i = -1;
			// All countdown ids from 1001 down to 201, double and single out, share nine ranges,
			// with an exact 180 in the top one.
			if (game == GAME_DOUBLE_1001 || game == GAME_DOUBLE_901 || game == GAME_DOUBLE_801
					|| game == GAME_DOUBLE_701 || game == GAME_DOUBLE_601 || game == GAME_DOUBLE_501
					|| game == GAME_DOUBLE_401 || game == GAME_DOUBLE_301 || game == GAME_DOUBLE_201
					|| game == GAME_SINGLE_1001 || game == GAME_SINGLE_901 || game == GAME_SINGLE_801
					|| game == GAME_SINGLE_701 || game == GAME_SINGLE_601 || game == GAME_SINGLE_501
					|| game == GAME_SINGLE_401 || game == GAME_SINGLE_301 || game == GAME_SINGLE_201) {
				// 0-19, 20-39, 40-59, 60-79, 80-99, 100-119, 120-139, 140-179, 180
				if (value < 20) {
					i = 0;
				} else if (value < 40) {
					i = 1;
				} else if (value < 60) {
					i = 2;
				} else if (value < 80) {
					i = 3;
				} else if (value < 100) {
					i = 4;
				} else if (value < 120) {
					i = 5;
				} else if (value < 140) {
					i = 6;
				} else if (value < 180) {
					i = 7;
				} else if (value == 180) {
					i = 8;
				}
			} else if (game == GAME_DOUBLE_101 || game == GAME_SINGLE_101) {
				// 0-19, 20-39, 40-59, 60-79, 80-99, 100+
				if (value < 20) {
					i = 0;
				} else if (value < 40) {
					i = 1;
				} else if (value < 60) {
					i = 2;
				} else if (value < 80) {
					i = 3;
				} else if (value < 100) {
					i = 4;
				} else if (value >= 100) {
					i = 5;
				}
			} else if (game == GAME_DIV_101) {
				// 0-3, 4-7, 8-11, 12-15, 16-19, 20-23, 24-27, 28-35, 36
				if (value < 4) {
					i = 0;
				} else if (value < 8) {
					i = 1;
				} else if (value < 12) {
					i = 2;
				} else if (value < 16) {
					i = 3;
				} else if (value < 20) {
					i = 4;
				} else if (value < 24) {
					i = 5;
				} else if (value < 28) {
					i = 6;
				} else if (value < 36) {
					i = 7;
				} else if (value == 36) {
					i = 8;
				}
			} else if (game == GAME_BASEBALL || game == GAME_CRICKET) {
				// 0-1, 2, 3, 4, 5, 6, 7, 8, 9
				if (value < 2) {
					i = 0;
				} else if (value < 3) {
					i = 1;
				} else if (value < 4) {
					i = 2;
				} else if (value < 5) {
					i = 3;
				} else if (value < 6) {
					i = 4;
				} else if (value < 7) {
					i = 5;
				} else if (value < 8) {
					i = 6;
				} else if (value < 9) {
					i = 7;
				} else if (value == 9) {
					i = 8;
				}
			}
			return i;
		}

		/**
		 * Adds one to the game-total range for this game id; for baseball it also counts the game
		 * for the per-number averages.
		 */
		public void addScoreGame(int game, Integer value) {
			int i = getGameCategory(game, value);
			if (game == GAME_DOUBLE_1001) {
				scrDouble1001Games.set(i, scrDouble1001Games.get(i) + 1);
			} else if (game == GAME_DOUBLE_901) {
				scrDouble901Games.set(i, scrDouble901Games.get(i) + 1);
			} else if (game == GAME_DOUBLE_801) {
				scrDouble801Games.set(i, scrDouble801Games.get(i) + 1);
			} else if (game == GAME_DOUBLE_701) {
				scrDouble701Games.set(i, scrDouble701Games.get(i) + 1);
			} else if (game == GAME_DOUBLE_601) {
				scrDouble601Games.set(i, scrDouble601Games.get(i) + 1);
			} else if (game == GAME_DOUBLE_501) {
				scrDouble501Games.set(i, scrDouble501Games.get(i) + 1);
			} else if (game == GAME_DOUBLE_401) {
				scrDouble401Games.set(i, scrDouble401Games.get(i) + 1);
			} else if (game == GAME_DOUBLE_301) {
				scrDouble301Games.set(i, scrDouble301Games.get(i) + 1);
			} else if (game == GAME_DOUBLE_201) {
				scrDouble201Games.set(i, scrDouble201Games.get(i) + 1);
			} else if (game == GAME_DOUBLE_101) {
				scrDouble101Games.set(i, scrDouble101Games.get(i) + 1);
			} else if (game == GAME_SINGLE_1001) {
				scrSingle1001Games.set(i, scrSingle1001Games.get(i) + 1);
			} else if (game == GAME_SINGLE_901) {
				scrSingle901Games.set(i, scrSingle901Games.get(i) + 1);
			} else if (game == GAME_SINGLE_801) {
				scrSingle801Games.set(i, scrSingle801Games.get(i) + 1);
			} else if (game == GAME_SINGLE_701) {
				scrSingle701Games.set(i, scrSingle701Games.get(i) + 1);
			} else if (game == GAME_SINGLE_601) {
				scrSingle601Games.set(i, scrSingle601Games.get(i) + 1);
			} else if (game == GAME_SINGLE_501) {
				scrSingle501Games.set(i, scrSingle501Games.get(i) + 1);
			} else if (game == GAME_SINGLE_401) {
				scrSingle401Games.set(i, scrSingle401Games.get(i) + 1);
			} else if (game == GAME_SINGLE_301) {
				scrSingle301Games.set(i, scrSingle301Games.get(i) + 1);
			} else if (game == GAME_SINGLE_201) {
				scrSingle201Games.set(i, scrSingle201Games.get(i) + 1);
			} else if (game == GAME_SINGLE_101) {
				scrSingle101Games.set(i, scrSingle101Games.get(i) + 1);
			} else if (game == GAME_DIV_101) {
				scrDiv101Games.set(i, scrDiv101Games.get(i) + 1);
			} else if (game == GAME_BASEBALL) {
				scrBaseballGames.set(i, scrBaseballGames.get(i) + 1);
				// This counter is separate from the range counts and feeds only the per-number
				// averages on the scoring page.
				scrBaseballGamesCount++;
			} else if (game == GAME_CRICKET) {
				scrCricketGames.set(i, scrCricketGames.get(i) + 1);
			}
		}

		/**
		 * Maps a game's point total to a range index, with wider ranges for larger starting
		 * totals. Example: a total of 146 lands in index 1 (100-149) for 501 but in index 2
		 * (100-149) for 301, whose first ranges are 0-49 and 50-99.
		 */
		private int getGameCategory(int game, Integer value) {
			int i = -1;
			// The 1001 to 501 countdowns share eight ranges of fifty points above a 0-99 start,
			// topped by 400 and over.
			if (game == GAME_DOUBLE_1001 || game == GAME_DOUBLE_901 || game == GAME_DOUBLE_801
					|| game == GAME_DOUBLE_701 || game == GAME_DOUBLE_601 || game == GAME_DOUBLE_501
					|| game == GAME_SINGLE_1001 || game == GAME_SINGLE_901 || game == GAME_SINGLE_801
					|| game == GAME_SINGLE_701 || game == GAME_SINGLE_601 || game == GAME_SINGLE_501) {
				// 0-99, 100-149, 150-199, 200-249, 250-299, 300-349, 350-399,
				// 400+
				if (value < 100) {
					i = 0;
				} else if (value < 150) {
					i = 1;
				} else if (value < 200) {
					i = 2;
				} else if (value < 250) {
					i = 3;
				} else if (value < 300) {
					i = 4;
				} else if (value < 350) {
					i = 5;
				} else if (value < 400) {
					i = 6;
				} else if (value >= 400) {
					i = 7;
				}
			} else if (game == GAME_DOUBLE_401 || game == GAME_DOUBLE_301 || game == GAME_SINGLE_401
					|| game == GAME_SINGLE_301) {
				// 0-49, 50-99, 100-149, 150-199, 200-249, 250-299, 300+
				if (value < 50) {
					i = 0;
				} else if (value < 100) {
					i = 1;
				} else if (value < 150) {
					i = 2;
				} else if (value < 200) {
					i = 3;
				} else if (value < 250) {
					i = 4;
				} else if (value < 300) {
					i = 5;
				} else if (value >= 300) {
					i = 6;
				}
			} else if (game == GAME_DOUBLE_201 || game == GAME_DOUBLE_101 || game == GAME_SINGLE_201
					|| game == GAME_SINGLE_101 || game == GAME_DIV_101) {
				// 0-19, 20-29, 30-39, 40-49, 50-59, 60-69, 70-79, 80+
				if (value < 20) {
					i = 0;
				} else if (value < 30) {
					i = 1;
				} else if (value < 40) {
					i = 2;
				} else if (value < 50) {
					i = 3;
				} else if (value < 60) {
					i = 4;
				} else if (value < 70) {
					i = 5;
				} else if (value < 80) {
					i = 6;
				} else if (value >= 80) {
					i = 7;
				}
			} else if (game == GAME_BASEBALL) {
				// 0-9, 10-11, 12-13, 14-15, 16-17, 18-19, 20-24, 25-29, 30+
				if (value < 10) {
					i = 0;
				} else if (value < 12) {
					i = 1;
				} else if (value < 14) {
					i = 2;
				} else if (value < 16) {
					i = 3;
				} else if (value < 18) {
					i = 4;
				} else if (value < 20) {
					i = 5;
				} else if (value < 25) {
					i = 6;
				} else if (value < 30) {
					i = 7;
				} else if (value >= 30) {
					i = 8;
				}
			} else if (game == GAME_CRICKET) {
				// 0-4, 5-9, 10-11, 12-13, 14-15, 16-17, 18-19, 20+
				if (value < 5) {
					i = 0;
				} else if (value < 10) {
					i = 1;
				} else if (value < 12) {
					i = 2;
				} else if (value < 14) {
					i = 3;
				} else if (value < 16) {
					i = 4;
				} else if (value < 18) {
					i = 5;
				} else if (value < 20) {
					i = 6;
				} else if (value >= 20) {
					i = 7;
				}
			}
			return i;
		}

		/**
		 * Returns the live detail-row list for a game id, or null for an id outside 1 to 23.
		 */
		public ArrayList<ArrayList<String>> getGameDetailArray(int game) {
			if (game == GAME_DOUBLE_1001) {
				return detailsDouble1001;
			} else if (game == GAME_DOUBLE_901) {
				return detailsDouble901;
			} else if (game == GAME_DOUBLE_801) {
				return detailsDouble801;
			} else if (game == GAME_DOUBLE_701) {
				return detailsDouble701;
			} else if (game == GAME_DOUBLE_601) {
				return detailsDouble601;
			} else if (game == GAME_DOUBLE_501) {
				return detailsDouble501;
			} else if (game == GAME_DOUBLE_401) {
				return detailsDouble401;
			} else if (game == GAME_DOUBLE_301) {
				return detailsDouble301;
			} else if (game == GAME_DOUBLE_201) {
				return detailsDouble201;
			} else if (game == GAME_DOUBLE_101) {
				return detailsDouble101;
			} else if (game == GAME_SINGLE_1001) {
				return detailsSingle1001;
			} else if (game == GAME_SINGLE_901) {
				return detailsSingle901;
			} else if (game == GAME_SINGLE_801) {
				return detailsSingle801;
			} else if (game == GAME_SINGLE_701) {
				return detailsSingle701;
			} else if (game == GAME_SINGLE_601) {
				return detailsSingle601;
			} else if (game == GAME_SINGLE_501) {
				return detailsSingle501;
			} else if (game == GAME_SINGLE_401) {
				return detailsSingle401;
			} else if (game == GAME_SINGLE_301) {
				return detailsSingle301;
			} else if (game == GAME_SINGLE_201) {
				return detailsSingle201;
			} else if (game == GAME_SINGLE_101) {
				return detailsSingle101;
			} else if (game == GAME_DIV_101) {
				return detailsDiv101;
			} else if (game == GAME_BASEBALL) {
				return detailsBaseball;
			} else if (game == GAME_CRICKET) {
				return detailsCricket;
			}
			return null;
		}

		/**
		 * Reads slot variable - 1 for the game id. ArrayList.get throws IndexOutOfBoundsException
		 * for a variable past the list size, which is why baseball and cricket are only asked for
		 * 1 to 5. Returns null for an id outside 1 to 23.
		 */
		public Integer getAverageVariable(int game, int variable) {
			int i = variable - 1;
			if (game == GAME_DOUBLE_1001) {
				return avgRunningDouble1001Variables.get(i);
			} else if (game == GAME_DOUBLE_901) {
				return avgRunningDouble901Variables.get(i);
			} else if (game == GAME_DOUBLE_801) {
				return avgRunningDouble801Variables.get(i);
			} else if (game == GAME_DOUBLE_701) {
				return avgRunningDouble701Variables.get(i);
			} else if (game == GAME_DOUBLE_601) {
				return avgRunningDouble601Variables.get(i);
			} else if (game == GAME_DOUBLE_501) {
				return avgRunningDouble501Variables.get(i);
			} else if (game == GAME_DOUBLE_401) {
				return avgRunningDouble401Variables.get(i);
			} else if (game == GAME_DOUBLE_301) {
				return avgRunningDouble301Variables.get(i);
			} else if (game == GAME_DOUBLE_201) {
				return avgRunningDouble201Variables.get(i);
			} else if (game == GAME_DOUBLE_101) {
				return avgRunningDouble101Variables.get(i);
			} else if (game == GAME_SINGLE_1001) {
				return avgRunningSingle1001Variables.get(i);
			} else if (game == GAME_SINGLE_901) {
				return avgRunningSingle901Variables.get(i);
			} else if (game == GAME_SINGLE_801) {
				return avgRunningSingle801Variables.get(i);
			} else if (game == GAME_SINGLE_701) {
				return avgRunningSingle701Variables.get(i);
			} else if (game == GAME_SINGLE_601) {
				return avgRunningSingle601Variables.get(i);
			} else if (game == GAME_SINGLE_501) {
				return avgRunningSingle501Variables.get(i);
			} else if (game == GAME_SINGLE_401) {
				return avgRunningSingle401Variables.get(i);
			} else if (game == GAME_SINGLE_301) {
				return avgRunningSingle301Variables.get(i);
			} else if (game == GAME_SINGLE_201) {
				return avgRunningSingle201Variables.get(i);
			} else if (game == GAME_SINGLE_101) {
				return avgRunningSingle101Variables.get(i);
			} else if (game == GAME_DIV_101) {
				return avgRunningDiv101Variables.get(i);
			} else if (game == GAME_BASEBALL) {
				return avgRunningBaseballVariables.get(i);
			} else if (game == GAME_CRICKET) {
				return avgRunningCricketVariables.get(i);
			}
			return null;
		}

		/**
		 * Overwrites the slot rather than adding, so callers read, combine and write back. An id
		 * outside 1 to 23 changes nothing.
		 */
		public void setAverageVariable(int game, int variable, Integer amount) {
			int i = variable - 1;
			if (game == GAME_DOUBLE_1001) {
				avgRunningDouble1001Variables.set(i, amount);
			} else if (game == GAME_DOUBLE_901) {
				avgRunningDouble901Variables.set(i, amount);
			} else if (game == GAME_DOUBLE_801) {
				avgRunningDouble801Variables.set(i, amount);
			} else if (game == GAME_DOUBLE_701) {
				avgRunningDouble701Variables.set(i, amount);
			} else if (game == GAME_DOUBLE_601) {
				avgRunningDouble601Variables.set(i, amount);
			} else if (game == GAME_DOUBLE_501) {
				avgRunningDouble501Variables.set(i, amount);
			} else if (game == GAME_DOUBLE_401) {
				avgRunningDouble401Variables.set(i, amount);
			} else if (game == GAME_DOUBLE_301) {
				avgRunningDouble301Variables.set(i, amount);
			} else if (game == GAME_DOUBLE_201) {
				avgRunningDouble201Variables.set(i, amount);
			} else if (game == GAME_DOUBLE_101) {
				avgRunningDouble101Variables.set(i, amount);
			} else if (game == GAME_SINGLE_1001) {
				avgRunningSingle1001Variables.set(i, amount);
			} else if (game == GAME_SINGLE_901) {
				avgRunningSingle901Variables.set(i, amount);
			} else if (game == GAME_SINGLE_801) {
				avgRunningSingle801Variables.set(i, amount);
			} else if (game == GAME_SINGLE_701) {
				avgRunningSingle701Variables.set(i, amount);
			} else if (game == GAME_SINGLE_601) {
				avgRunningSingle601Variables.set(i, amount);
			} else if (game == GAME_SINGLE_501) {
				avgRunningSingle501Variables.set(i, amount);
			} else if (game == GAME_SINGLE_401) {
				avgRunningSingle401Variables.set(i, amount);
			} else if (game == GAME_SINGLE_301) {
				avgRunningSingle301Variables.set(i, amount);
			} else if (game == GAME_SINGLE_201) {
				avgRunningSingle201Variables.set(i, amount);
			} else if (game == GAME_SINGLE_101) {
				avgRunningSingle101Variables.set(i, amount);
			} else if (game == GAME_DIV_101) {
				avgRunningDiv101Variables.set(i, amount);
			} else if (game == GAME_BASEBALL) {
				avgRunningBaseballVariables.set(i, amount);
			} else if (game == GAME_CRICKET) {
				avgRunningCricketVariables.set(i, amount);
			}
		}
	}

	/**
	 * Running totals for one team name; losses are not stored and come from played minus won.
	 */
	private class TeamStats {
		String name;
		int gamesPlayed;
		int gamesWon;

		public TeamStats(String name) {
			this.name = name;
			gamesPlayed = 0;
			gamesWon = 0;
		}

		public String getName() {
			return name;
		}

		/**
		 * Adds the combined games of a match rather than one per match, so played counts
		 * individual games.
		 */
		public void addPlayed(int i) {
			gamesPlayed += i;
		}

		/**
		 * Adds only this side's game wins from a match; the other side's wins go to its own
		 * TeamStats.
		 */
		public void addWon(int i) {
			gamesWon += i;
		}

		public int getWins() {
			return gamesWon;
		}

		public int getPlayed() {
			return gamesPlayed;
		}
	}
}
