/*
 * Runs the tagged text as JavaScript on a new engine found by the name javascript. Without
 * returnvar, the value of the evaluation becomes the single frame. With returnvar, that script
 * variable is read: a String array gives one frame per non-null entry, and any other value gives
 * one frame.
 */
package be.velledex.featherboardcore.animation.effects;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

/**
 * Execute embedded java script
 * 
 */
public class ScriptEffect extends Effect {

	public ScriptEffect() {
		super("script");
	}

	@Override
	public List<String> convert(String animation, Map<String, String> args) {
		String returnVariable = "";
		if (args.containsKey("returnvar")) {
			returnVariable = args.get("returnvar");
		}
		List<String> converted = new ArrayList<String>();
		try {
			ScriptEngineManager mgr = new ScriptEngineManager();
			ScriptEngine engine = mgr.getEngineByName("javascript");
			engine.getBindings(ScriptContext.ENGINE_SCOPE);

			if (returnVariable.equals("")) {
				String result = engine.eval(animation).toString();
				converted.add(result);
			} else {
				engine.eval(animation);
				if (engine.get(returnVariable) instanceof String[]) {
					String[] result = (String[]) engine.get(returnVariable);
					for (String resultLine : result) {
						if (resultLine != null) {
							converted.add(resultLine);
						}
					}
				} else {
					Object result = engine.get(returnVariable);
					converted.add(result.toString());
				}

			}
		} catch (Exception ex) {
			// Any failure, such as no engine (getEngineByName returns null) or a null result,
			// prints the trace and falls back to the script text as the frame.
			ex.printStackTrace();
			converted.add(animation);
		}
		return converted;
	}

}
