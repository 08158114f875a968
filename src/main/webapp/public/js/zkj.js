/* Client functions that ClientUtil and JsUtilsExt call (zkj.f.*, zkj.setJsData, preprint). Loaded
   in every page through zk.xml. */
var zkj = {
	/** The windows named by a target type: "parent", "self", "top", or several comma separated. */
	targets: function (tarType) {
		var wins = [], names = (tarType || 'self').split(',');
		for (var i = 0; i < names.length; i++) {
			var w = names[i] == 'parent' ? window.parent : names[i] == 'top' ? window.top : window;
			if (wins.indexOf(w) < 0) wins.push(w);
		}
		return wins;
	},
	/** The widget of a ZK id ("$id" or "id") in window w. */
	widget: function (w, id) {
		return w.zk && w.zk.Widget ? w.zk.Widget.$(id.charAt(0) == '$' ? id : '$' + id) : null;
	},
	/** Hands value to the JsUtilsExt that ran the client function: it comes back as onGetJSData. */
	setJsData: function (value) {
		var box = zkj.widget(window, 'valData');
		box.setValue(String(value));
		box.fire('onChange', {value: box.getValue()}, {toServer: true});
	},
	f: {
		/** Opens url in the window named idx, with the window features param. */
		open: function (url, idx, param) {
			return window.open(url, idx || '_blank', param || '');
		},
		/** Opens url as a dialog of w x h (a window.open in place of showModalDialog); obj is its dialogArguments. */
		modal: function (url, obj, w, h, features) {
			var win = window.open(url, '_blank', 'width=' + parseInt(w) + ',height=' + parseInt(h)
				+ (features ? ',' + features : ''));
			if (win) win.dialogArguments = obj;
			return win;
		},
		/** Closes the window obj, or this one. */
		close: function (obj) {
			(obj || window).close();
		},
		/** Sends the event evtName with data to the widget evtTar in each target window. */
		fireUiEvent: function (evtTar, evtName, data, tarType) {
			var wins = zkj.targets(tarType);
			for (var i = 0; i < wins.length; i++) {
				var wgt = zkj.widget(wins[i], evtTar);
				if (wgt) wins[i].zAu.send(new wins[i].zk.Event(wgt, evtName, data));
			}
		},
		/** Puts data into the text widget evtTar, then sends it evtName, in each target window. */
		fireUiTextEvent: function (evtTar, evtName, data, tarType) {
			var wins = zkj.targets(tarType);
			for (var i = 0; i < wins.length; i++) {
				var wgt = zkj.widget(wins[i], evtTar);
				if (wgt) {
					wgt.setValue(data);
					wins[i].zAu.send(new wins[i].zk.Event(wgt, 'onChange', {value: data}));
					wins[i].zAu.send(new wins[i].zk.Event(wgt, evtName, data));
				}
			}
		},
		/** Asks message; the answer clicks the button btnYes or btnNo. */
		confirm: function (message, btnYes, btnNo) {
			var btn = zkj.widget(window, window.confirm(message) ? btnYes : btnNo);
			if (btn) zAu.send(new zk.Event(btn, 'onClick'));
		}
	}
};

/** Prints the page. */
function preprint() {
	window.print();
}
