package firebase.sessions
