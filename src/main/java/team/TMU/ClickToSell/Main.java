/*
 * A Bukkit plugin that lets a player sell every matching stack in their inventory through the
 * Vault economy by sneaking and right-clicking with one of the items in hand. Prices come from the
 * config string list "prices", whose entries are "id:price" or "id:data:price". updatePrices
 * copies them into the prices map keyed "id:data", and onAct reads that map and the static econ
 * field. The /ClickToSell command lists prices, reloads the config, or appends the held item with
 * a price and then calls updatePrices so the new price applies at once.
 */
package team.TMU.ClickToSell;

import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	/**
	 * Set only by setupEconomy; it stays null when Vault is not loaded or no Economy provider is
	 * registered.
	 */
	public static Economy econ = null;
	/**
	 * Price per single item, keyed "id:data". For example, "264:100" is stored as "264:0" → 100.0
	 * and "35:14:4" as "35:14" → 4.0. It is rebuilt only by updatePrices.
	 */
	HashMap<String, Double> prices = new HashMap<String, Double>();
	

	/**
	 * The config defaults are copied and saved before updatePrices runs, so the "prices" and
	 * "language" keys it reads are present on disk.
	 */
	@Override
	public void onEnable(){
		setupEconomy();
		getConfig().options().copyDefaults(true);
		saveConfig();
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		updatePrices();
	}
	/**
	 * Each entry is split on ':'. Two parts take data value 0, three parts take the given data
	 * value, and any other count is dropped from the config list. With duplicate id:data pairs,
	 * the later entry's put overwrites the earlier one.
	 */
	public void updatePrices(){
		List<String> prcs = this.getConfig().getStringList("prices");
		int a = prcs.size();
		try {
		// Any unparsable number or missing entry aborts the whole loop, leaving entries before it
		// loaded and those after it skipped.
		prices.clear();
		for (int i = 0; i < a; i++){
			String[] itm = prcs.get(i).split(":");
			if (itm.length == 2){
				prices.put(itm[0] + ":0", Double.valueOf(itm[1]));
			}
			else if (itm.length == 3){
				prices.put(itm[0] + ":" + itm[1], Double.valueOf(itm[2]));
			}
			else{
				// Decrementing both i and a keeps the index on the entry that slid into the
				// removed slot. For ["1:2", "bad", "4:1:3"], removing at i=1 leaves i at 1 on the
				// next pass, pointing at "4:1:3".
				prcs.remove(i--);
				a--;
				// The shortened list is written back and saved for each malformed entry, so bad
				// lines are removed from the file for good.
				getConfig().set("prices", prcs);
				saveConfig();
				if (getConfig().getString("language").equalsIgnoreCase("TR")){
					this.getLogger().info("Yanlis item bulundu , Clicktosell listesinden silindi");
				}
				else{
					this.getLogger().info("Wrong Item Has Removed From ClickToSell List");
				}
			}
		}
		} catch (Exception e) {
			if (getConfig().getString("language").equalsIgnoreCase("TR")){
				this.getLogger().info("Clicktosell Listesinde bir sorun olustu");

			}
			else{
				this.getLogger().info("There Is Something Wrong With Your ClickToSell List");
			}
		}
		
		
	}
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("ClickToSell")) {
		// Help is shown for no arguments, "help", or more than three arguments, so each later
		// branch sees one to three arguments.
		if (args.length == 0 || args[0].equalsIgnoreCase("help") || args.length > 3) {
			if (getConfig().getString("language").equalsIgnoreCase("TR")){
				sender.sendMessage("§a§l------- ClickToSell Yardim -------");
				sender.sendMessage("§b/ClickToSell list - Listedeki Fiyatlandirma");
				sender.sendMessage("§b/ClickToSell add <Fiyat> - Elinizdeki itemi listeye ekler");
				sender.sendMessage("§b/ClickToSell reload - Config dosyasina reload atma");
				sender.sendMessage("§a§l----- Nova Takimi Tarafindan Yapilmistir -----");

			}
			else{
				sender.sendMessage("§a§l------- ClickToSell Help -------");
				sender.sendMessage("§b/ClickToSell list - List Of Prices");
				sender.sendMessage("§b/ClickToSell add <Price> - Adds Item In Your Hand To Price List With <Price>");
				sender.sendMessage("§b/ClickToSell reload - Reloads Config");
				sender.sendMessage("§a§l----- Created By Team Nova -----");
			}
			return true;
		}
		else {
			if (args.length == 1 && args[0].equalsIgnoreCase("reload")){
				if(sender.hasPermission("clicktosell.reload") || sender.isOp()){
				// Re-enabling the plugin runs onEnable again, which re-reads Vault and calls
				// updatePrices on the freshly reloaded config. Disabling first removes the
				// registered listener, so it is not registered twice.
				reloadConfig();
				getServer().getPluginManager().disablePlugin(this);
				getServer().getPluginManager().enablePlugin(this);
				if (getConfig().getString("language").equalsIgnoreCase("TR")){
					sender.sendMessage("§aClickToSell'e Reload Atilmistir");
					}
					else{
					sender.sendMessage("§aClick To Sell Has Reloaded");
				}
				return true;}
					else {
						// After this message, control falls through to the final return false.
						sender.sendMessage("§cYou Don't Have Permission");
					}
			}
			else if(args.length == 1 && args[0].equalsIgnoreCase("list")){
				if (sender.hasPermission("clicktosell.list") || sender.isOp()){
				
					sender.sendMessage("§6§lItem   -   Price");
				// Reads the config rather than the prices map, so the data value is not shown. An
				// id that is not a number throws and ends the listing at that entry.
				List<String> prcs = this.getConfig().getStringList("prices");
				int a = prcs.size();
				try {
				
				for (int i = 0; i < a; i++){
					String[] itm = prcs.get(i).split(":");
					if (itm.length == 2){
						// Material.getMaterial(int) returns null for an unknown id, which prints
						// as "null".
						Material m = Material.getMaterial(Integer.valueOf(itm[0]));
						double prc = Double.valueOf(itm[1]);
						sender.sendMessage("§a§l" + m + " - " + prc);
					}
					else if (itm.length == 3){
						Material m = Material.getMaterial(Integer.valueOf(itm[0]));
						double prc = Double.valueOf(itm[2]);
						sender.sendMessage("§a§l" + m + " - " + prc);
					}
					else{
						prcs.remove(i--);
						a--;
						getConfig().set("prices", prcs);
						saveConfig();
						if (getConfig().getString("language").equalsIgnoreCase("TR")){
							this.getLogger().info("Yanlis item bulundu , Clicktosell listesinden silindi");
						}
						else{
							this.getLogger().info("Wrong Item Has Removed From ClickToSell List");
						}
					}
				}
				} catch (Exception e) {
					if (getConfig().getString("language").equalsIgnoreCase("TR")){
						this.getLogger().info("Clicktosell Listesinde bir sorun olustu");

					}
					else{
						this.getLogger().info("There Is Something Wrong With Your ClickToSell List");
					}
				}
				return true;}
				else {
					if (getConfig().getString("language").equalsIgnoreCase("TR")){
						sender.sendMessage("§cBunu kullanabilmen icin yetkin yok");
					}
					else{
						sender.sendMessage("§cYou Don't Have Permission");
					}
					return false;
				}
			}
			else if (args[0].equalsIgnoreCase("add")){
				if (sender.hasPermission("clicktosell.add") || sender.isOp()){
				
					if (sender instanceof Player) {
		 
			 			Player p = (Player) sender;
			 			if (args.length == 2){
			 				if (p.getItemInHand().getType() == Material.AIR){
			 					if (getConfig().getString("language").equalsIgnoreCase("TR")){
									p.sendMessage("§cBunu yapabilmen icin elinde item olmali");
			 					}
			 					else{
									p.sendMessage("§cYou Don't Have Item In Hand");
			 					}
			 					return false;
					 		}
					 		else {
					 			// The text is stored as given, so only numbers that
					 			// Double.valueOf reads in updatePrices are taken.
					 			if(NumberUtils.isNumber(args[1]) && !Double.isNaN(NumberUtils.toDouble(args[1], Double.NaN))){
					 				int id = p.getItemInHand().getTypeId();
					 				byte dta = p.getItemInHand().getData().getData();
					 				// Always three parts, so updatePrices reads it through the
					 				// id:data:price branch. Holding id 35 with data 14 and running
					 				// "add 4.5" appends "35:14:4.5". Adding the same item again
					 				// appends another entry, and the later one wins.
					 				String str = id + ":" + dta + ":" + args[1];
					 				List<String> prcs = this.getConfig().getStringList("prices");
					 				prcs.add(str);
					 				getConfig().set("prices", prcs);
					 				saveConfig();
					 				// Rebuilding the map here makes the new price take effect
					 				// without a reload.
					 				updatePrices();
					 				if (getConfig().getString("language").equalsIgnoreCase("TR")){
					 				p.sendMessage("§aElindeki itemin Su fiyata eklendi §6§l" + args[1] + "§a$");
					 				}
					 				else{
					 					p.sendMessage("§aItem In Your Hand Has Added To Price List For §6§l" + args[1] + "§a$");
					 				}
					 			}
					 			else{
					 				if (getConfig().getString("language").equalsIgnoreCase("TR")){
					 					p.sendMessage("§4§l" + args[1] + " §c Buraya numara yazmalisin");
					 				}
					 				else{
					 					p.sendMessage("§4§l" + args[1] + " §c Is Not A Number ");
					 				}
					 			}
					 		}
			 			}
			 			else {
			
			 				if (getConfig().getString("language").equalsIgnoreCase("TR")){
			 					sender.sendMessage("§a§l------- ClickToSell Yardim -------");
			 					sender.sendMessage("§b/ClickToSell list - Listedeki Fiyatlandirma");
			 					sender.sendMessage("§b/ClickToSell add <Fiyat> - Elinizdeki itemi listeye ekler");
			 					sender.sendMessage("§b/ClickToSell reload - Config dosyasina reload atma");
			 					sender.sendMessage("§a§l----- Nova Takimi Tarafindan Yapilmistir -----");

			 				}
			 				else{
			 					sender.sendMessage("§a§l------- ClickToSell Help -------");
			 					sender.sendMessage("§b/ClickToSell list - List Of Prices");
			 					sender.sendMessage("§b/ClickToSell add <Price> - Adds Item In Your Hand To Price List With <Price>");
			 					sender.sendMessage("§b/ClickToSell reload - Reloads Config");
			 					sender.sendMessage("§a§l----- Created By Team Nova -----");
			 				}
			 			}
			 			// Both a successful add and a rejected price return true, as does the help
			 			// shown for a wrong argument count.
			 			return true;
		 
			 		}	
					 		else
		 
					 		{
					 			// The sender is not a Player, for example the console, so there is
					 			// no hand to read.
					 			if (getConfig().getString("language").equalsIgnoreCase("TR")){
					 				sender.sendMessage("Oyuncu olman lazim !");

					 			}
					 			else{
					 				sender.sendMessage("You must be a player!");
					 			}
					 			return false;
					 		}
					 	
			
				}
				else{
					
					sender.sendMessage("§cYou Don't Have Permission");
					
					return false;
					
				}
				//add
			}
			else{
				// Also reached by "reload" or "list" with extra arguments, since those branches
				// require exactly one argument.
				if (getConfig().getString("language").equalsIgnoreCase("TR")){
					sender.sendMessage("§a§l------- ClickToSell Yardim -------");
					sender.sendMessage("§b/ClickToSell list - Listedeki Fiyatlandirma");
					sender.sendMessage("§b/ClickToSell add <Fiyat> - Elinizdeki itemi listeye ekler");
					sender.sendMessage("§b/ClickToSell reload - Config dosyasina reload atma");
					sender.sendMessage("§a§l----- Nova Takimi Tarafindan Yapilmistir -----");

				}
				else{
					sender.sendMessage("§a§l------- ClickToSell Help -------");
					sender.sendMessage("§b/ClickToSell list - List Of Prices");
					sender.sendMessage("§b/ClickToSell add <Price> - Adds Item In Your Hand To Price List With <Price>");
					sender.sendMessage("§b/ClickToSell reload - Reloads Config");
					sender.sendMessage("§a§l----- Created By Team Nova -----");
				}
				return false;
			}
		}}
		
		// Reached for other command names and after a refused reload.
		return false;
	}
	/**
	 * Returns false without touching econ when Vault is absent or no provider is registered;
	 * otherwise econ takes the provider.
	 */
	private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(
                Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
	public void onDisable() {
		
	}
	
	/**
	 * The unbraced right-click if governs the sneaking if, so selling needs the permission, a
	 * right-click on a block or in air, and sneaking.
	 */
	@EventHandler
	@SuppressWarnings("deprecation")
	public void onAct(PlayerInteractEvent evt){
		Player p = evt.getPlayer();
		PlayerInventory inventory = p.getInventory();
		if (p.hasPermission("clicktosell.use")){
		if (evt.getAction().equals(Action.RIGHT_CLICK_BLOCK)||evt.getAction().equals(Action.RIGHT_CLICK_AIR))
	if (p.isSneaking()){
			// The id and data value form the same "id:data" key as the map, e.g. "35:14".
			int id = p.getItemInHand().getTypeId();
			byte dta = p.getItemInHand().getData().getData();
				// Nothing is sold without an economy, and items carrying any metadata, such as
				// renamed or enchanted ones, are never sold, even if their id and data are priced.
				if (econ == null || !prices.containsKey(id + ":" + dta) || p.getItemInHand().hasItemMeta()){
					return;
				}
				double price = prices.get(id + ":" + dta);
				
				if (p.hasPermission("clicktosell.multiplier")){
					
			
				 // The base price is scaled by the config "multiplier". For example, 2.5 × 1.5 =
				 // 3.75. A missing key reads as 0.0 and makes the sale pay nothing.
				 price = prices.get(id + ":" + dta) * getConfig().getDouble("multiplier");
				
				}
				// Cancelling stops the right-click from also placing or using the held item.
				evt.setCancelled(true);
				 // The loop walks a snapshot of the contents, so removing a stack does not disturb
				 // it. The held stack is part of the contents, so it is counted and removed too.
				 ItemStack[] it = inventory.getContents();
					int c = 0;
					Material material = p.getItemInHand().getType();
					MaterialData data = p.getItemInHand().getData();
					for(int a = 0; a < it.length; a++){
						if(it[a] != null){
						
						
							// Stacks must match material and data value and carry no meta, so a sneak
							// right-click with a stone item only sells plain stone of the same data
							// value. Example: three stacks of 64, 64 and 10 give c = 138, and at a
							// price of 2.5 the deposit is 345.0.
							if(it[a].getType().equals(material) && it[a].getData().equals(data) && !it[a].hasItemMeta()){
							c += it[a].getAmount();
							inventory.removeItem(it[a]);
							}
						}
					}
					// The account is created before the deposit so the payment has somewhere to
					// go.
					if (!econ.hasAccount(p)){
					econ.createPlayerAccount(p);
				}
					// Sends the changed inventory to the client so the removed stacks disappear
					// from view.
					p.updateInventory();
					econ.depositPlayer(p, price * c);
					if (getConfig().getString("language").equalsIgnoreCase("TR")){
						// The item is shown as the bare id when the data value is 0 and as
						// "id:data" otherwise. For example: "Sold 138 x 1 For 345.0".
						if (dta == 0){
							p.sendMessage("§6" + c + "§a x §6" + id + " §a Basariyla satildi Kazanilan tutar§6 " + price * c);
						}
						else{
							p.sendMessage("§6" + c + "§a x §6" + id + ":" + dta + " §a Basariyla satildi Kazanilan tutar§6 " + price * c);
						}
					}
					else{
						if (dta == 0){
						p.sendMessage("§aYou Successfullly Sold §6" + c + "§a x §6" + id + " §aFor§6 " + price * c);
						}
						else{
							p.sendMessage("§aYou Successfullly Sold §6" + c + "§a x §6" + id + ":" + dta + " §aFor§6 " + price * c);
						}
					}
					
					
		}}}
}
