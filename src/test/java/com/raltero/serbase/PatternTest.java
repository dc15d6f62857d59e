/*
 * Loads a small rule file and feeds commands to Pattern. Replies sent to the NetMsg receiver go
 * into messages as "from: text", and questions it says go into said. A rule whose response is a
 * question leaves it pending, so the next command is read as a yes/no answer to it. The rules,
 * mood level and statements live in static fields and are reset before each test.
 */
package com.raltero.serbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PatternTest {

	private static final String RULES = String.join("\n",
			"[hello *]",
			"{+}",
			"Hi (1), how are you",
			"ok",  // fewer than three characters: skipped, so not the response
			"[tea]",
			"do you like tea?",
			"[do you like *?]",
			"yes:I like (3) too",
			"no:More (3) for me",
			"");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final List<String> messages = new ArrayList<String>();
	private final List<String> said = new ArrayList<String>();

	@Before
	public void loadRules() throws Exception {
		// These fields are static, so rules left over from an earlier test would otherwise still
		// match.
		Pattern.m_patterns.clear();
		Pattern.m_pattern = null;
		Statement.m_statements.clear();
		// The object is not kept. The assertions rely on creating it being enough for replies to
		// reach these two lists.
		new NetMsg() {
			public void receiveMessage(String from, String message) { messages.add(from + ": " + message); }
			public void say(String message) { said.add(message); }
		};
		File file = folder.newFile("rules.txt");
		Files.write(file.toPath(), RULES.getBytes(StandardCharsets.UTF_8));
		assertTrue(Pattern.loadPatterns(file.getPath()));
	}

	@Test
	public void answersCommandsAsksQuestionsTakesAnswersAndIgnoresRepeats() {
		int mood = Pattern.m_emotionTalkLevel;
		assertTrue(Pattern.receiveCommand("hello bob"));
		assertEquals(Arrays.asList("c: Hi bob, how are you"), messages);
		// A reply raises m_emotionTalkLevel by one.
		assertEquals(mood + 1, Pattern.m_emotionTalkLevel);

		assertTrue(Pattern.receiveCommand("tea"));
		assertEquals(Arrays.asList("do you like tea?"), said);

		assertTrue(Pattern.receiveCommand("yes"));
		assertEquals("c: I like tea too", messages.get(1));

		// The question is closed, so commands are matched to rules again.
		assertTrue(Pattern.receiveCommand("hello ann"));
		assertEquals("c: Hi ann, how are you", messages.get(2));

		// A repeated command still returns true but sends nothing new.
		assertTrue(Pattern.receiveCommand("hello bob"));
		assertEquals(3, messages.size());
		assertEquals(1, said.size());
	}

	@Test
	public void unknownAnswerKeepsTheQuestionPending() {
		Pattern.receiveCommand("tea");

		// An answer other than yes or no returns false and keeps the question open, so "no" still
		// answers it afterwards.
		assertFalse(Pattern.receiveCommand("maybe"));
		assertEquals(Collections.emptyList(), messages);

		assertTrue(Pattern.receiveCommand("no"));
		assertEquals(Arrays.asList("c: More tea for me"), messages);
	}

	@Test
	public void unknownCommandSendsNothing() {
		assertFalse(Pattern.receiveCommand("goodbye now"));
		assertEquals(Collections.emptyList(), messages);
		assertEquals(Collections.emptyList(), said);
	}

	@Test
	public void missingFileIsNotLoaded() {
		// With an empty rule list, a path with no file makes loadPatterns return false.
		Pattern.m_patterns.clear();
		assertFalse(Pattern.loadPatterns(new File(folder.getRoot(), "none.txt").getPath()));
	}
}
