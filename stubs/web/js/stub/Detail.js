/* Stand-in (see README) for the client widget of org.zkoss.zul.Detail, which only ZK's paid edition
 * ships; written for this project. It draws an open/close toggle in its row. The detail's children
 * (a nested data viewer) show in a row of their own beneath, across the whole row, only while
 * open. A click on the toggle sends onOpen with the open state, which Detail.service keeps. */
stub.Detail = zk.$extends(zul.Widget, {
	_open: false,

	$define: {
		open: function (open) {
			if (this._extra) {
				jq(this._extra)[open ? 'show' : 'hide']();
				jq(this.$n('icon')).text(open ? '-' : '+');
			}
		}
	},

	redraw: function (out) {
		out.push('<div', this.domAttrs_(), '><span id="', this.uuid, '-icon" class="', this.$s('icon'),
			'" style="cursor:pointer">', this._open ? '-' : '+', '</span><div id="', this.uuid, '-cave">');
		for (var w = this.firstChild; w; w = w.nextSibling)
			w.redraw(out);
		out.push('</div></div>');
	},

	bind_: function () {
		this.$supers(stub.Detail, 'bind_', arguments);
		var tr = this.parent.$n(),
			extra = this._extra = document.createElement('tr'),
			td = extra.insertCell(0);
		td.colSpan = tr.cells.length;
		td.appendChild(this.$n('cave'));
		tr.parentNode.insertBefore(extra, tr.nextSibling);
		jq(extra)[this._open ? 'show' : 'hide']();
	},

	unbind_: function () {
		this.$supers(stub.Detail, 'unbind_', arguments);
		jq(this._extra).remove();
		this._extra = null;
	},

	doClick_: function (evt) {
		if (evt.domTarget == this.$n('icon')) {
			this.setOpen(!this._open);
			this.fire('onOpen', {open: this._open}, {toServer: true});
		}
		this.$supers('doClick_', arguments);
	}
});
