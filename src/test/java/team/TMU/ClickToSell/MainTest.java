package team.TMU.ClickToSell;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each job through the stand-in server, which loads the plugin as its start does. */
public class MainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	final Server server = new Server();
	File config;

	void start(String yaml) throws Exception {
		// Must match load, which puts the data folder at the plugins folder plus the name from
		// plugin.yml.
		config = new File(folder.getRoot(), "ClickToSell/config.yml");
		if (yaml != null) {
			config.getParentFile().mkdirs();
			write(yaml);
		}
		// Written before load so the plugin reads it when enabled; with null no file exists and
		// the bundled defaults apply.
		server.load(folder.getRoot());
	}

	void write(String yaml) throws Exception {
		Files.write(config.toPath(), yaml.getBytes());
	}

	String read() throws Exception {
		return new String(Files.readAllBytes(config.toPath()));
	}

	/**
	 * Sneaking is on because the tests expect a sale only while sneaking; the stack fills slot 0,
	 * which the Player stub treats as the hand, so AIR with amount 0 is an empty hand.
	 */
	static Player player(boolean isOp, Material held, int amount, int data, String... permissions) {
		Player p = new Player();
		p.op = isOp;
		p.sneaking = true;
		p.permissions.addAll(Arrays.asList(permissions));
		p.getInventory().addItem(new ItemStack(held, amount, (byte) data));
		return p;
	}

	static String last(CommandSender sender) {
		return sender.messages.get(sender.messages.size() - 1);
	}

	String run(CommandSender sender, String line) {
		server.dispatchCommand(sender, line);
		return last(sender);
	}

	/**
	 * MemoryEconomy gives 0.0 to a player with no account, so a balance of 0 means no sale was
	 * paid.
	 */
	double sell(Player p) throws Exception {
		server.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR));
		return server.economy.getBalance(p);
	}

	@Test
	public void startWritesDefaultConfigAndFindsEconomy() throws Exception {
		start(null);
		assertEquals("language: EN\nmultiplier: 1.0\nprices: []\n", read());
		assertSame(server.economy, Main.econ);
	}

	@Test
	public void helpShowsForNoUnknownOrTooManyArguments() throws Exception {
		start(null);
		Player op = player(true, Material.STONE, 1, 0);
		// Includes a lower-case name, matched because dispatchCommand ignores case, and add given
		// two values.
		for (String line : new String[] {"ClickToSell", "clicktosell help", "ClickToSell sell", "ClickToSell a b c d",
				"ClickToSell add 1 2"}) {
			op.messages.clear();
			server.dispatchCommand(op, line);
			assertEquals(line, "§a§l------- ClickToSell Help -------", op.messages.get(0));
		}
	}

	@Test
	public void listNamesItemsByIdForPermittedSenders() throws Exception {
		// Entries are id:price or id:data:price; id 99 has no stub Material, so getMaterial gives
		// null, which the list prints as null.
		start("prices: ['1:2.5', '4:0:1.0', '99:3.0']\n");
		Player lister = player(false, Material.AIR, 0, 0, "clicktosell.list");
		run(lister, "ClickToSell list");
		assertEquals(Arrays.asList("§6§lItem   -   Price", "§a§lSTONE - 2.5", "§a§lCOBBLESTONE - 1.0", "§a§lnull - 3.0"),
				lister.messages);
		assertEquals("§cYou Don't Have Permission", run(player(false, Material.AIR, 0, 0), "ClickToSell list"));
	}

	@Test
	public void addStoresHeldItemAndSellsAtOnce() throws Exception {
		start(null);
		// Wool is id 35 with data 14, stored as 35:14:2.5; one click then pays 5 × 2.5 = 12.5.
		Player adder = player(false, Material.WOOL, 5, 14, "clicktosell.add", "clicktosell.use");
		assertEquals("§aItem In Your Hand Has Added To Price List For §6§l2.5§a$", run(adder, "ClickToSell add 2.5"));
		assertTrue(read().contains("- '35:14:2.5'"));
		assertEquals(12.5, sell(adder), 0);
	}

	@Test
	public void addRefusesBadPriceEmptyHandConsoleAndNoPermission() throws Exception {
		start(null);
		assertEquals("§4§labc §c Is Not A Number ", run(player(true, Material.STONE, 1, 0), "ClickToSell add abc"));
		assertEquals("§cYou Don't Have Item In Hand", run(player(true, Material.AIR, 0, 0), "ClickToSell add 2"));
		CommandSender console = new CommandSender();
		console.op = true;
		assertEquals("You must be a player!", run(console, "ClickToSell add 2"));
		assertEquals("§cYou Don't Have Permission", run(player(false, Material.STONE, 1, 0), "ClickToSell add 2"));
		assertTrue(read().endsWith("prices: []\n"));
	}

	@Test
	public void reloadTakesConfigEditsForPermittedSenders() throws Exception {
		start(null);
		// Edited after load, so the plugin keeps its empty list: the first click sells nothing and
		// the 3 stones stay, then after reload they pay 3 × 2.0 = 6.0.
		write("prices: ['1:2.0']\n");
		Player p = player(false, Material.STONE, 3, 0, "clicktosell.use");
		assertEquals("§cYou Don't Have Permission", run(p, "ClickToSell reload"));
		assertEquals(0, sell(p), 0);
		p.permissions.add("clicktosell.reload");
		assertEquals("§aClick To Sell Has Reloaded", run(p, "ClickToSell reload"));
		assertEquals(6.0, sell(p), 0);
	}

	@Test
	public void sneakRightClickSellsEveryStackOfHeldIdAndData() throws Exception {
		start("prices: ['1:2.5']\n");
		// Slots hold 64 stone, 5 dirt, 10 stone, 3 stone of data 1 and 7 named stone; only the 74
		// plain data-0 stone match the held stack, so 74 × 2.5 = 185.0.
		Player op = player(true, Material.STONE, 64, 0);
		op.getInventory().addItem(new ItemStack(Material.DIRT, 5, (byte) 0));
		op.getInventory().addItem(new ItemStack(Material.STONE, 10, (byte) 0));
		op.getInventory().addItem(new ItemStack(Material.STONE, 3, (byte) 1));
		ItemStack named = new ItemStack(Material.STONE, 7, (byte) 0);
		named.name = "Rock";
		op.getInventory().addItem(named);
		PlayerInteractEvent event = new PlayerInteractEvent(op, Action.RIGHT_CLICK_BLOCK);
		server.getPluginManager().callEvent(event);
		assertTrue(event.isCancelled());
		assertEquals(185.0, server.economy.getBalance(op), 0);
		assertEquals("§aYou Successfullly Sold §674§a x §61 §aFor§6 185.0", last(op));
		ItemStack[] left = op.getInventory().getContents();
		assertNull(left[0]);
		assertNull(left[2]);
		assertEquals(5 + 3, left[1].getAmount() + left[3].getAmount());
		assertSame(named, left[4]);
	}

	@Test
	public void nothingSellsWithoutSneakPermissionPricePlainItemOrEconomy() throws Exception {
		start("prices: ['1:2.5']\n");
		Player standing = player(true, Material.STONE, 1, 0);
		standing.sneaking = false;
		Player named = player(true, Material.STONE, 1, 0);
		// getContents copies the array but not the stacks, so this renames the stack actually in
		// the hand.
		named.getInventory().getContents()[0].name = "Rock";
		for (Player p : new Player[] {standing, named, player(true, Material.DIRT, 1, 0),
				player(false, Material.STONE, 1, 0)}) {
			assertEquals(0, sell(p), 0);
		}
		// With no economy handle after load, the click must leave the stone in the hand.
		Main.econ = null;
		Player unpaid = player(true, Material.STONE, 1, 0);
		sell(unpaid);
		assertNotNull(unpaid.getInventory().getContents()[0]);
	}

	@Test
	public void multiplierScalesPriceOnlyWithItsPermission() throws Exception {
		start("multiplier: 2.0\nprices: ['1:2.5']\n");
		// Non-ops, since an op passes every permission check in the stub: 4 × 2.5 = 10.0 without
		// the multiplier permission, then × 2.0 = 20.0 with it.
		assertEquals(10.0, sell(player(false, Material.STONE, 4, 0, "clicktosell.use")), 0);
		assertEquals(20.0, sell(player(false, Material.STONE, 4, 0, "clicktosell.use", "clicktosell.multiplier")), 0);
	}

	@Test
	public void turkishMessagesWhenLanguageIsTR() throws Exception {
		start("language: TR\nprices: ['35:14:1.5']\n");
		Player p = player(true, Material.WOOL, 2, 14);
		server.dispatchCommand(p, "ClickToSell");
		assertEquals("§a§l------- ClickToSell Yardim -------", p.messages.get(0));
		sell(p);
		assertEquals("§62§a x §635:14 §a Basariyla satildi Kazanilan tutar§6 3.0", last(p));
	}

	@Test
	public void malformedPriceLineIsRemovedOnceAndTheRestLoad() throws Exception {
		List<String> log = new ArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord r) {
				log.add(r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		// This is the same JVM-wide logger the JavaPlugin stub returns for the plugin name, so the
		// handler is added before start and removed after it.
		Logger logger = Logger.getLogger("ClickToSell");
		logger.addHandler(handler);
		start("prices: ['1:2.0', 'junk', '3:0:1.5']\n");
		logger.removeHandler(handler);
		assertEquals(Arrays.asList("Wrong Item Has Removed From ClickToSell List"), log);
		// The bad entry is dropped and the rest saved; 1 stone at 2.0 pays 2.0 and 2 dirt (id 3)
		// at 1.5 pay 3.0.
		assertTrue(read().endsWith("prices:\n- '1:2.0'\n- '3:0:1.5'\n"));
		assertEquals(2.0, sell(player(true, Material.STONE, 1, 0)), 0);
		assertEquals(3.0, sell(player(true, Material.DIRT, 2, 0)), 0);
	}

	@Test
	public void reloadDropsPricesDeletedFromConfig() throws Exception {
		start("prices: ['1:2.0']\n");
		write("prices: []\n");
		run(player(true, Material.AIR, 0, 0), "ClickToSell reload");
		assertEquals(0, sell(player(true, Material.STONE, 1, 0)), 0);
	}
}
